/*
 * Checks player parameters with the video service before opening a player, then closes itself. The
 * ids come from the launching intent. A non-empty package id selects the video-list check;
 * otherwise the asset id is checked. A zero result code starts the list player or the courseware
 * player, passing the returned player config. Any other code shows the server message, and every
 * outcome ends in finish(). The Tencent live SDK licence is also registered here.
 */
package com.obnovex.cloudplayer.corelibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obnovex.cloudplayer.corelibrary.R;
import com.obnovex.cloudplayer.corelibrary.XtCloudPlayerFunction;
import com.obnovex.cloudplayer.corelibrary.entity.CheckParamsEntity;
import com.obnovex.cloudplayer.corelibrary.http.HttpUtils;
import com.obnovex.cloudplayer.corelibrary.utils.MultiLanguageUtil;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveBaseListener;

import java.util.Locale;

public class TKCheckParamsActivity extends AppCompatActivity {
    /**
     * Intent extras copied once in initView; the ids are forwarded unchanged to the player that is
     * started next.
     */
    private String companyId,playerId,packageId,userId,nickName,assetId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tk_check);
        initView();
    }

    private void initView() {
        companyId=getIntent().getStringExtra("companyId");
        playerId=getIntent().getStringExtra("playerId");
        packageId=getIntent().getStringExtra("packageId");
        userId=getIntent().getStringExtra("userId");
        nickName=getIntent().getStringExtra("nickName");
        assetId=getIntent().getStringExtra("assetId");
        // A missing or empty package id falls through to the asset check, so an intent carrying
        // both ids is treated as a video list.
        if (packageId!=null&&!packageId.equals("")) checkParams(packageId,playerId,true);
        else checkParams(assetId,playerId,false);

        //设置腾讯云Licence
        TXLiveBase.getInstance().setLicence(this, XtCloudPlayerFunction.getInstance().getTxLicenceUrl(), XtCloudPlayerFunction.getInstance().getTxLicenceKey());

        //监听License加载结果
        TXLiveBase.setListener(new TXLiveBaseListener() {
            // The listener only logs the licence load result and reason; nothing in this screen
            // waits for it.
            @Override
            public void onLicenceLoaded(final int result, final String reason) {
                Log.i("onLicenceLoaded",": result:" + result + ", reason:" + reason);
            }
        });
    }

    /**
     * isVideoList picks the query key: true sends package_id and false sends asset_id, each
     * together with player_id. The "v2" string, companyId and the language tag are passed to
     * HttpUtils along with the URL.
     */
    private void checkParams(String id,String playerId,boolean isVideoList) {
        Locale locale = MultiLanguageUtil.getAppLocale(this);

        // Builds the tag from the app locale's language and country; for example, Chinese in China
        // gives "zh-CN".
        final String str = locale.getLanguage()+"-"+locale.getCountry();
        HttpUtils.doHttpReqeust("GET",
                isVideoList?"https://api.vodservice.example/vod/clientapi/media/valid?player_id="+playerId+"&package_id="+id
                        :"https://api.vodservice.example/vod/clientapi/media/valid?player_id="+playerId+"&asset_id="+id,
                null,
                "v2",
                companyId,
                str,
                CheckParamsEntity.class,
                new HttpUtils.ObjectCallback<CheckParamsEntity>() {
            @Override
            public void onSuccess(CheckParamsEntity entity) {
                if (entity!=null){
                    // Only result 0 is accepted. The player section of the response data is
                    // forwarded as playerConfig to whichever activity is launched.
                    if (entity.getResult()==0){
                        if (isVideoList){
                            Intent intent=new Intent(TKCheckParamsActivity.this,TKCloudPlayerActivity.class);
                            intent.putExtra("companyId",companyId);
                            intent.putExtra("playerId",playerId);
                            intent.putExtra("packageId",packageId);
                            intent.putExtra("userId",userId);
                            intent.putExtra("nickName",nickName);
                            intent.putExtra("playerConfig",entity.getData().getPlayer());
                            startActivity(intent);
                        }else {
                            Intent intent=new Intent(TKCheckParamsActivity.this,TKPlayerCoursewareActivity.class);
                            intent.putExtra("companyId",companyId);
                            intent.putExtra("playerId",playerId);
                            intent.putExtra("assetId",assetId);
                            intent.putExtra("userId",userId);
                            intent.putExtra("nickName",nickName);
                            intent.putExtra("playerConfig",entity.getData().getPlayer());
                            startActivity(intent);
                        }
                    }else
                        Toast.makeText(TKCheckParamsActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Reached for a null entity, a rejected check and a launched player alike, so this
                // screen never remains open after the reply.
                finish();
            }

            @Override
            public void onFaileure(int errorCode, Exception e) {
                finish();
            }
        });
    }
}
