/*
 * Handles the token request. On a 2xx response it stores the channel and nickname in
 * IntercomService statics, registers the account with the RTC engine, joins the channel, and binds
 * the engine's default channel object. An unsuccessful response shows a toast. A call failure also
 * broadcasts a token-error intent.
 */
package app.service.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.lanredor.blinkpillion.R;
import com.lanredor.blinkpillion.service.IntercomService;

import io.agora.rtc.internal.RtcChannelImpl;
import io.agora.rtc.internal.RtcEngineImpl;

import app.settings.Reserved;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenCallback implements Callback<Reserved> {

    private final IntercomService intercomService;
    private final String channelName;
    private final String userAccount;

    public TokenCallback(IntercomService service, String channelName, String user) {
        this.intercomService = service;
        this.channelName = channelName;
        this.userAccount = user;

    }

    @Override
    public void onResponse(Call<Reserved> call, Response<Reserved> response) {
        if(response.isSuccessful()) {
            Reserved reservedValue = response.body();

            // These are static fields, so every IntercomService user sees the new channel and
            // nickname, and the lines below read them back.
            IntercomService.channelName = channelName;
            IntercomService.nickName = userAccount;

            // register the local user account with the app id
            String appId = intercomService.getString(R.string.private_app_id);
            String localUser = IntercomService.nickName;
            RtcEngineImpl engine = (RtcEngineImpl) intercomService.rtcEngine;
            // Registration is skipped if the app id resource or the nickname is null, but the join
            // below still runs.
            if (appId != null && localUser != null) {
                engine.nativeRegisterLocalUserAccount(engine.b, appId, localUser);
            }

            // join the channel as that account and bind the default channel on success
            RtcEngineImpl joinEngine = (RtcEngineImpl) intercomService.rtcEngine;
            int joinResult = joinEngine.nativeJoinChannelWithUserAccount(joinEngine.b, null, IntercomService.channelName, IntercomService.nickName, null);
            // Locking on the engine makes creating the default channel object and linking it a
            // single step for other code that synchronizes on the same engine.
            synchronized (joinEngine) {
                if (joinEngine.d_4 == null) {
                    joinEngine.d_4 = new RtcChannelImpl();
                }
                // The channel object is created even when the join fails, but it is linked back to
                // the engine only when joinResult is 0.
                if (joinResult == 0) {
                    RtcChannelImpl defaultChannel = joinEngine.d_4;
                    joinEngine.nativeGetDefaultRtcChannel(joinEngine.b);
                    defaultChannel.c = joinEngine;
                }
            }

        } else {
            // A non-2xx reply only shows a short toast; unlike onFailure, no error broadcast is
            // sent.
            Toast.makeText(intercomService, intercomService.getString(R.string.token_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Reserved> call, Throwable t) {
        // Transport or conversion failures broadcast this action through the service's broadcast
        // manager before the long toast.
        Intent error = new Intent("com.lanredor.blinkdash.ACT_TOKEN_ERROR");
        intercomService.broadcastManager.sendBroadcast(error);
        Toast.makeText(intercomService, intercomService.getString(R.string.token_error), Toast.LENGTH_LONG).show();
    }
}
