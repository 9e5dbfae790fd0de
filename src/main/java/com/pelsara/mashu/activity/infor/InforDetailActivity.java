/*
 * Shows the detail page of one information item in the shared web-view screen. The header title
 * comes from the launching intent's inforName, or from a string resource when that is empty. The
 * right header icon becomes a share button that sends {"method":"shareInfor"} to the JS callback
 * the page has registered. Activity results are also forwarded to the Umeng share API.
 */
package com.pelsara.mashu.activity.infor;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alvotro.android.framework.utils.StringUtils;
import cn.alvotro.android.xwalkbridge.client.JsCallbackException;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.commonutils.Logger;
import com.pelsara.mashu.hybrid.jsscope.infor.InforDetailJsScope;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Infor detail activity.
 */
public class InforDetailActivity extends CommonWebViewActivity {

    private String inforId;
    private String inforName;

    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        super.initCommonTopCenterTv(common_top_center_tv);
        inforId = getIntent().getStringExtra("inforId");
        inforName = getIntent().getStringExtra("inforName");
        // When the name is empty, the default title is kept. Otherwise the name is trimmed, so "
        // Foal sale " shows as "Foal sale".
        if(StringUtils.isEmpty(inforName)){
            common_top_center_tv.setText(R.string.activity_title_infor_detail);
        }else{
            common_top_center_tv.setText(inforName.trim());
        }
    }

    @Override
    protected void initCommonTopRightIv(ImageView common_top_right_iv) {
        super.initCommonTopRightIv(common_top_right_iv);
        common_top_right_iv.setImageResource(R.drawable.header_right_share_normal);
        common_top_right_iv.setVisibility(View.VISIBLE);

        common_top_right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("method", "shareInfor");
                    // If the page has not registered a callback yet, tapping share does nothing.
                    if (getJsCallback() != null) {
                        getJsCallback().apply(jo);
                    }
                } catch (JsCallbackException e) {
                    // Failures are only logged; the user sees no error.
                    Logger.e("callback: " + e.getMessage(), e);
                } catch (JSONException e) {
                    Logger.e("callback: " + e.getMessage(), e);
                }
            }
        });
    }

    @Override
    protected String getHtmlPath() {
        return "infor/detail.html";
    }

    @Override
    protected Class getJsScopeClass() {
        return InforDetailJsScope.class;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Umeng share SDK has to receive the results of the activities it launched so a share
        // flow can finish.
        super.onActivityResult(requestCode, resultCode, data);

        //友盟
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
