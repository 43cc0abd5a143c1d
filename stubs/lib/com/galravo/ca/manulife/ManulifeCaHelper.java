// Stand-in for the Manulife wrapper of the BJCA CA signing SDK (no package registry serves it): see com.galravo.ca.BjcaCaHelper.
package com.galravo.ca.manulife;

import android.content.Context;

import com.galravo.ca.BjcaCaHelper;

public class ManulifeCaHelper extends BjcaCaHelper {

    public interface ICaCallback extends BjcaCaHelper.Callback {
    }

    public ManulifeCaHelper(Context context, String businessId, String channel, String encryptionMode) {
        super("businessId", businessId, "channel", channel, "encryptionMode", encryptionMode);
    }
}
