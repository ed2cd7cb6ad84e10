/*
 * Receives the result of the platform login started by LoginTask, stores it in the helper's
 * resultSuccess, clears the helper's isBusy and shows a toast with the outcome.
 */
package com.solsatra.android91.gand.glofta7nd.iab;

import com.solsatra.android91.gand.glofta7nd.GLUtils.SUtils;
import com.solsatra.android91.gand.glofta7nd.iab.NDHelper.Toast;
import com.nd.commplatform.NdMiscCallbackListener.OnLoginProcessListener;

final class LoginListener implements OnLoginProcessListener {
    final LoginTask loginTask;

    LoginListener(LoginTask paramLoginTask) {
        loginTask = paramLoginTask;
    }

    @Override
    public final void onLoginProcessFinished(int n) {

        String msg = null;
        // 0 is success and -12 a cancelled login; every other code counts as failure and is put
        // into the message.
        if (n == 0) {
            msg = "登录成功";
            loginTask.helper.resultSuccess = true;
        }
        else if (n == -12)
        {
            msg = "取消登录";
            loginTask.helper.resultSuccess = false;
        }
        else
        {
            msg = "登录失败，错误代码：" + n;
            loginTask.helper.resultSuccess = false;
        }

        loginTask.helper.isBusy = false;
        Toast.makeText(SUtils.getContext().getApplicationContext(), msg, "");
        Toast.show();

    }
}
