/*
 * Shows the user's profile tab. On view creation and on every pull-to-refresh it posts a
 * CenterInfoasyn request. getCenterInfo and getErrorCenterInfo take the outcome, and both end the
 * refresh animation. The kept indexModel feeds the share link. The other rows open feedback,
 * password, about and profile screens, or run an update check from values WelcomeActivity stored
 * in shared preferences. Logging out first goes through a confirmation dialog whose OK button
 * posts LogOutasyn.
 */
package com.valletro.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.asyn.CenterInfoasyn;
import com.valletro.asyn.LogOutasyn;
import com.valletro.custompulltorefresh.RefreshLayout;
import com.valletro.model.CenterInfoModel;
import com.valletro.myfragment.AboutActivity;
import com.valletro.myfragment.ShareAppActivity;
import com.valletro.myfragment.UserInfoActivity;
import com.valletro.myfragment.YiJianActivity;
import com.valletro.util.AlertDialogBase;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.util.UpdateAppUtils;
import com.valletro.viewutil.CircleImageView;
import com.valletro.zgh.R;

/***
 * 我的
 */
public class MyFragment extends Fragment implements View.OnClickListener{
    RelativeLayout back_rl,share_rl,password_rl,about_rl,code_rl;//意见反馈,分享,更改密码,关于,检测升级
    TextView login_tv,nick_tv;//退出登录,昵称
    RefreshLayout refreshLayout;//下拉刷新
    CircleImageView image_logo;//头像
    ImageView top_iv;//头部图片
    MyApplication application;//全局变量
    /**
     * Stays null until the first getCenterInfo call, and the share row ignores taps while it is
     * null.
     */
    CenterInfoModel indexModel;//个人信息
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.activity_myfragment, container, false);// 关联布局xml文件

        // The application object supplies the shared Volley request queue and the image-loader
        // options used for the avatar.
        application = (MyApplication) getActivity().getApplicationContext();
        initView(view);
        // Pull-to-refresh calls this same method, so the spinner keeps running until getCenterInfo
        // or getErrorCenterInfo calls refreshComplete.
        asyn();


       return view;
   }
    public void asyn(){
        new CenterInfoasyn(getActivity()).postHttp(application.getRequestQueue());
    }

    @SuppressLint("NewApi")
    private void initView(View view) {
        refreshLayout=view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                asyn();
            }
        });
        nick_tv=(TextView) view.findViewById(R.id.nick_tv);
        top_iv=(ImageView) view.findViewById(R.id.top_iv);
        // Passes 1125 and 450 as the reference width and height that DensityUtil uses to size the
        // header image for this screen.
        DensityUtil.widthOrheightSize(getActivity(),top_iv,1125,450);
        login_tv=(TextView) view.findViewById(R.id.login_tv);//退出登录
        login_tv.setOnClickListener(this);
        // The 5 and 1 dp values are converted to pixels with dip2px first, so the logout button's
        // drawn background scales with screen density.
        DensityUtil.setBackgroundDrawable(login_tv,
                getResources().getColor(R.color.background),
                DensityUtil.dip2px(getActivity(), 5), DensityUtil.dip2px(getActivity(), 1),
                getResources().getColor(R.color.black));
        back_rl=(RelativeLayout) view.findViewById(R.id.back_rl);
        back_rl.setOnClickListener(this);
        share_rl=(RelativeLayout) view.findViewById(R.id.share_rl);
        share_rl.setOnClickListener(this);
        password_rl=(RelativeLayout) view.findViewById(R.id.password_rl);
        password_rl.setOnClickListener(this);
        code_rl=(RelativeLayout) view.findViewById(R.id.code_rl);
        code_rl.setOnClickListener(this);
        about_rl=(RelativeLayout) view.findViewById(R.id.about_rl);
        about_rl.setOnClickListener(this);
        image_logo=(CircleImageView) view.findViewById(R.id.image_logo);
        image_logo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_tv://退出登录
                outLoginDialog("提示","是否确定退出登录？");
                break;
            case R.id.back_rl://意见反馈
                startActivity(new Intent(getActivity(), YiJianActivity.class));
                break;
            case R.id.share_rl://分享
                // The share link needs share_url from the profile response, so a tap before the
                // first successful load does nothing.
                if (indexModel == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ShareAppActivity.class);
                // The share page URL is a fixed app prefix with the profile's share_url appended.
                intent.putExtra("url", "http://www.webportal.example/app/"+indexModel.getShare_url());
                startActivity(intent);
                break;
            case R.id.password_rl://更改密码
                Intent intent1=new Intent(getActivity(), ForgetActivity.class);
                // The password row reuses ForgetActivity, and the "type" extra is the string
                // "false", not a boolean.
                intent1.putExtra("type","false");
                startActivity(intent1);
                break;
            case R.id.about_rl://关于
                startActivity(new Intent(getActivity(),AboutActivity.class));
                break;
            case R.id.code_rl:
                getData();
                break;
            case R.id.image_logo://头像
                startActivityForResult(new Intent(getActivity(), UserInfoActivity.class),4);
                break;
        }
    }
    /**
     * 检测升级
     */
    private void getData() {
        // WelcomeActivity resets these keys to empty strings at launch and fills them in
        // getClassId, so they stay empty if that call failed.
        String welcome_app_url = SPFUtile.getSharePreferensFinals("welcome_app_url", getActivity());
        String welcome_version_notice = SPFUtile.getSharePreferensFinals("welcome_version_notice", getActivity());
        String welcome_force_update = SPFUtile.getSharePreferensFinals("welcome_force_update", getActivity());
        String numVersion = SPFUtile.getSharePreferensFinals("welcome_code", getActivity());
        int new_apk_version_code=0;
        // An empty stored code becomes 0, and "12" becomes 12. A non-numeric value would make
        // Integer.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(numVersion)){
            new_apk_version_code=0;
        }else {
            new_apk_version_code = Integer.valueOf(SPFUtile.getSharePreferensFinals("welcome_code", getActivity()));
        }

        // Force update is true only when the stored flag is exactly "1". An empty flag counts as
        // false.
        UpdateAppUtils.UpdateApp(
                getActivity(),
                null,
                new_apk_version_code,
                welcome_version_notice,
                welcome_app_url,
                welcome_force_update.equals("1"),
                true);
    }

    /**
     * 退出登录
     */
    public void outLoginDialog(String title,String message){
        final AlertDialogBase alertDialogBase=new AlertDialogBase(getActivity(),0.8,-1);
        alertDialogBase.setMessage(message);
        alertDialogBase.setTitle(title);
        alertDialogBase.setOK("确定");
        alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() {
            @Override
            public void onBtnClicked() {
               // The logout request is posted before the dialog is dismissed. Unlike
               // CenterInfoasyn, it is not handed the shared request queue.
               new LogOutasyn(getActivity()).postHttp();
                alertDialogBase.dismiss();
            }
        });
        alertDialogBase.setCancle("取消");
        alertDialogBase.setCancleListner(new AlertDialogBase.OnBtnClickListener() {
            @Override
            public void onBtnClicked() {
                alertDialogBase.dismiss();
            }
        });
        // Each of the two button listeners dismisses the dialog itself.
        alertDialogBase.setCancelable(false);
        alertDialogBase.show();
    }
    /**
     * Public entry point so other code can reload the profile.
     */
    public void setAsyn(){
        asyn();
    }
    public void getCenterInfo(CenterInfoModel indexModel){
        // The closing brace of this check also encloses the model, nickname and avatar updates, so
        // none of them run before onCreateView has set refreshLayout.
        if (refreshLayout!=null) {
            refreshLayout.refreshComplete();

        this.indexModel=new CenterInfoModel();
        // Kept so the share row can build its URL from share_url.
        this.indexModel=indexModel;

        nick_tv.setText(indexModel.getMemname());
        // The avatar URL is the media host prefix plus the profile's file path, loaded with the
        // application's shared display options.
        ImageLoader.getInstance().displayImage("http://media.webportal.example/" + indexModel.getFilepath(),
                image_logo, application.getOptions());
        }
    }
    /**
     * On failure only the refresh animation stops, and any previously shown profile stays on
     * screen.
     */
    public void getErrorCenterInfo(){
        if (refreshLayout!=null) {
            refreshLayout.refreshComplete();
        }
    }



}
