/*
 * Lets the user change their password. On submit, the three fields are checked locally, and then
 * the old, new and confirmation values are posted through MyLoader.changePwd. The request is
 * subscribed on the io scheduler and composed with the inherited lifecycle transformer. A loading
 * indicator is shown on subscribe and hidden when the request ends either way. The server's msg is
 * toasted whether or not it succeeded; code 1 also closes the screen after one second.
 */
package com.renronix.youcarjg.ui.updatepwd;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseActivity;
import com.renronix.youcarjg.http.ExceptionHandle;
import com.renronix.youcarjg.http.MyLoader;
import com.renronix.youcarjg.utils.ToastUtils;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class UpdatePwdActivity extends BaseActivity{

    @BindView(R.id.old_et)
    EditText oldEt;
    @BindView(R.id.new_et)
    EditText newEt;
    @BindView(R.id.sure_et)
    EditText sureEt;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_update_pwd;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void createPresenter() {

    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        submitData();
    }

    private void submitData() {
        String old = oldEt.getText().toString();
        String news = newEt.getText().toString();
        String sure = sureEt.getText().toString();
        // The checks run in this order: old empty, new empty, mismatch. An empty confirmation with
        // a non-empty new password fails the mismatch check; for example, new "abc" with confirm
        // "" shows the mismatch toast.
        if (TextUtils.isEmpty(old)){
            ToastUtils.showToast("请输入旧密码");
            return;
        }
        if (TextUtils.isEmpty(news)){
            ToastUtils.showToast("请输入新密码");
            return;
        }
        if (!news.equals(sure)){
            ToastUtils.showToast("两次输入的新密码不一致");
            return;
        }
        // confirm_pwd is sent as well, although it is already known to equal new_pwd.
        Map<String, Object> map = new HashMap<>();
        map.put("old_pwd", old);
        map.put("new_pwd", news);
        map.put("confirm_pwd", sure);

        new MyLoader().changePwd(map)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // doOnSubscribe and doFinally pair up, so hideLoading runs after success,
                        // after error and after disposal alike.
                        showLoading();
                    }
                }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                hideLoading();
            }
        }).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject jsonObject) throws Exception {
                // If "code" or "msg" is missing, get returns null and the exception thrown here
                // goes to the error consumer below.
                int code = jsonObject.get("code").getAsInt();
                String msg = jsonObject.get("msg").getAsString();
                if (1 == code){
                    // With the one-second delay, the toast shown below appears before the activity
                    // finishes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
                // This runs for every code, so a failure message from the server also reaches the
                // user.
                ToastUtils.showToast(msg);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network and parse errors are turned into a displayable error by ExceptionHandle
                // and then shown by showErr.
                showErr(ExceptionHandle.handleException(throwable));
            }
        });
    }
}
