// Stand-in for the Oldmutual wrapper of the BJCA CA signing SDK (no package registry serves it): see com.galravo.ca.BjcaCaHelper.
package com.galravo.ca.oldmutual;

import android.content.Context;

import com.galravo.ca.BjcaCaHelper;

public class OldmutualCaHelper extends BjcaCaHelper {

    public interface ICaCallback extends BjcaCaHelper.Callback {
    }

    public OldmutualCaHelper(Context context, String businessId, String channel, String encryptionMode) {
        super("businessId", businessId, "channel", channel, "encryptionMode", encryptionMode);
    }
}
