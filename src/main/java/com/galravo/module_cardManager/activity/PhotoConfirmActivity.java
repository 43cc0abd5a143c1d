/*
 * Shows an existing card photo, loaded with Glide from the path in the CardInfo extra, under a
 * "证件上传" title. Confirming posts an StMsgEvent with code 2002 on the event bus and then closes.
 * The back icon just closes, without posting anything.
 */
package com.galravo.module_cardManager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galravo.app.R;
import com.galravo.base.activity.BaseActivity;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.base.util.event.StEventBusUtils;
import com.galravo.base.util.event.StMsgEvent;
import com.galravo.module_base.util.glide.GlideUtils;
import com.galravo.module_cardManager.entity.CardInfo;

public class PhotoConfirmActivity extends BaseActivity {
    private ImageView ivCardShow;
    private Button btConfirm;
    private CardInfo cardInfo;
    private String usr;

    /**
     * Started with startActivity, not for a result, so the outcome reaches listeners only through
     * the posted event.
     */
    public static void startActivity(Activity activity, CardInfo cardInfo) {
        activity.startActivity(new Intent(activity, PhotoConfirmActivity.class).putExtra("cardInfo", cardInfo));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_confirm;
    }

    private final OnNonDoubleClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {

        @Override
        public void onNonDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.btnConfirm) {
                // The event is posted before finish, so subscribers are notified while this screen
                // is still closing.
                StEventBusUtils.post(new StMsgEvent<>(2002));
                finish();
            } else if (id == R.id.iv_title_left) {
                finish();
            }
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views are found here; initViews attaches the click listener to btConfirm, so it relies
        // on this method having run first.
        ivCardShow = findViewById(R.id.ivCardShow);
        btConfirm = findViewById(R.id.btnConfirm);
    }

    @Override
    protected void initListeners() {
        setTitleLeftClickListener(null);
        setTitleContent("证件上传");
        // cardInfo is read here, not in initData, and must be present: getPhotoPath is called on
        // it straight away.
        cardInfo = (CardInfo) getIntent().getSerializableExtra("cardInfo");
        usr = SharedPreferenceUtil.getInstance(this).getUsr();
        // The image is loaded from the card's stored photo path, not from a temporary capture
        // file.
        GlideUtils.simpleLoadImageUrl(this, cardInfo.getPhotoPath(), ivCardShow);
    }

    @Override
    protected void initViews() {
        btConfirm.setOnClickListener(mOnNonDoubleClickListener);
    }

}
