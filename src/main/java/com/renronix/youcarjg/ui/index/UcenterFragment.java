/*
 * Shows the user-center screen: the app version, an avatar and name that depend on login state,
 * and entries that open web pages, the password screen, the update check or a logout confirmation.
 * The annotated fields are filled by the matching view binding class before they are used.
 * onResume rebuilds the header each time the fragment comes back, so a login or logout made on
 * another screen shows up here. Clicks on six of the views all go through one onViewClicked switch
 * on the view id.
 */
package com.renronix.youcarjg.ui.index;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renronix.youcarjg.MyApplication;
import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseFragment;
import com.renronix.youcarjg.model.DialogModel;
import com.renronix.youcarjg.ui.CusWebViewContentActivity;
import com.renronix.youcarjg.ui.LoginActivity;
import com.renronix.youcarjg.ui.updatepwd.UpdatePwdActivity;
import com.renronix.youcarjg.utils.ToastUtils;
import com.renronix.youcarjg.utils.UpdateManager;
import com.renronix.youcarjg.weight.CustomDialog;
import com.renronix.youcarjg.weight.MLImageView;
import com.bumptech.glide.Glide;
import com.vondear.rxtool.RxDeviceTool;

public class UcenterFragment extends BaseFragment{
    @BindView(R.id.mine_icon)
    MLImageView mineIcon;
    @BindView(R.id.mine_name)
    TextView mineName;
    @BindView(R.id.card_rl)
    RelativeLayout cardRl;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_security)
    LinearLayout llSecurity;
    @BindView(R.id.ll_privacy)
    LinearLayout llPrivacy;
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.mine_logout)
    Button mineLogout;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_ucenter;
    }

    @Override
    protected void initViews() {
        // The name comes from RxDeviceTool for the host activity; for example, version name 1.2.0
        // is shown as V1.2.0.
        versionTv.setText("V" + RxDeviceTool.getAppVersionName(getActivity()));
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("TAG", "loadCharts: "+isLogin() );

        // This is done here rather than in initViews so that returning from the login screen
        // refreshes the avatar and name.
        if (isLogin()){
            //已登录

            Glide.with(getActivity()).load(getAvatar()).into(mineIcon);

            mineName.setText(getUname());
        }else{
            //未登录

            Glide.with(getActivity()).load(R.drawable.icon_default_photo).into(mineIcon);

            // The name text also serves as the login prompt; tapping it while logged out opens the
            // login screen (see the mine_name case).
            mineName.setText("请登录");
        }
    }

    @OnClick({R.id.mine_name, R.id.ll_about, R.id.ll_privacy, R.id.ll_security, R.id.ll_version, R.id.mine_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_name:
                // When logged in, tapping the name does nothing.
                if (!isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_about:
                // About and privacy open the same web content activity; the "id" extra picks the
                // page and the "title" extra sets the header text.
                startActivity(new Intent(getActivity(), CusWebViewContentActivity.class)
                        .putExtra("id", "about_us")
                        .putExtra("title", "关于我们"));
                break;
            case R.id.ll_privacy:
                startActivity(new Intent(getActivity(), CusWebViewContentActivity.class)
                        .putExtra("id", "privacy")
                        .putExtra("title", "隐私协议"));
                break;
            case R.id.ll_security://修改密码
                startActivity(new Intent(getActivity(), UpdatePwdActivity.class));
                break;
            case R.id.ll_version://检测版本更新
                // The shared update manager is handed the current activity before start runs the
                // check.
                UpdateManager.getInstance().setContext(getActivity()).start();
                break;
            case R.id.mine_logout://注销
                DialogModel model = new DialogModel();
                model.setContent("您确定要退出当前账号吗？");
                model.setSubmit("确定");

                // This only shows the confirmation; the logout itself runs in the listener set
                // below.
                CustomDialog.getInstance(getActivity())
                        .showAtCenter(model);

                CustomDialog.getInstance(getActivity())
                        .setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                            @Override
                            public void onClick(View v) {
                                // The order is toast, then clearing the session through the
                                // application, then opening the login screen; this fragment's
                                // activity is not finished here.
                                ToastUtils.showToast("已退出当前账户");
                                MyApplication.getInstance().Logout();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        });
                break;
        }
    }
}
