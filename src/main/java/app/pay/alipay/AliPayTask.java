package app.pay.alipay;

import android.app.Activity;
import android.os.AsyncTask;

import com.talbetra.edu.event.PayResultEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the Alipay client task (the Alipay SDK is a payment service that is not part of
 * this build). It takes the signed order string the server returned, does not pay, and reports
 * the payment as not completed, the way Alipay reports a payment the user left (resultStatus
 * 6001). The result arrives on the main thread as a {@link PayResultEvent}; only code 0 would mean
 * paid, and this task never sends it.
 */
public class AliPayTask extends AsyncTask<String, Void, Integer> {

    /**
     * Alipay's result status for a payment that was not completed by the user.
     */
    private static final int RESULT_NOT_PAID = 6001;

    /**
     * @param activity the screen the Alipay client would pay in; the stand-in opens nothing there
     */
    public AliPayTask(Activity activity) {
    }

    @Override
    protected Integer doInBackground(String... orderInfo) {
        return RESULT_NOT_PAID;
    }

    @Override
    protected void onPostExecute(Integer code) {
        EventBus.getDefault().post(new PayResultEvent(code));
    }
}
