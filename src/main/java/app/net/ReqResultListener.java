/*
 * Default response listener for string requests: success does nothing, and errors or failures show
 * a short toast chosen by whether the device is online.
 */
package app.net;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.listener.IRespListener;
import com.talbetra.edu.R;

public class ReqResultListener implements IRespListener<String> {
    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onError(Exception e, String s) {
        // If the device is connected, the request-error message is shown; otherwise the no-network
        // message is shown.
        ToastUtils.showShort(NetworkUtils.isConnected() ? R.string.prompt_error_req : R.string.prompt_no_net);
    }

    @Override
    public void onFailure(int i, String s) {
        ToastUtils.showShort(NetworkUtils.isConnected() ? R.string.prompt_fail_req : R.string.prompt_no_net);
    }
}
