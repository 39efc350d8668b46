/*
 * Shows one comment's detail with its replies and handles liking, replying and deleting replies.
 * The comment is requested by the intent's comment_id, and getComment puts the resulting list2
 * into a PLlistAdapter along with two Handlers. The adapter uses them to send row actions by
 * message code: 11 likes or unlikes a comment, 10 replies to a main comment, 12 replies to a child
 * reply, 13 deletes a child reply, and 100 on the second handler opens the input. Handlers save
 * the row index, view and reply targets in fields that dianzhan, addComment and delSuccess read
 * later. Those callbacks update list2 and set change to "1". The back key and the left button both
 * return change to the caller with result code 1.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valletro.adapter.PLlistAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.AddCommentLayerasyn;
import com.valletro.asyn.ClickGoodasyn;
import com.valletro.asyn.DeleteCommentlayerasyn;
import com.valletro.asyn.GetChildCommentasyn;
import com.valletro.model.childCommentModel;
import com.valletro.model.getCourseCommentlayerModel;
import com.valletro.util.AlertDialogBase;
import com.valletro.util.SPFUtile;
import com.valletro.viewutil.NoScrollListView;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CommentListInformationActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private Button leftBtn;
    NoScrollListView pinglun_list;
    private PLlistAdapter adapter;
    LinearLayout commentLinear;
    EditText commentEdit;
    Button commentButton;
    /**
     * Row index of the pending like request; dianzhan reads it when the result arrives.
     */
    private int ps;
    /**
     * Like icon of that row, which dianzhan re-skins on success.
     */
    private TextView tv;
    /**
     * Row that the current reply belongs to; addComment replaces this row.
     */
    private int posi;
    private RelativeLayout title_bar_layout;
    /**
     * Comment id at the top of the thread, while to_comment_id is the one being answered. Both are
     * the same id when replying to a main comment.
     */
    String main_comment_id;
    String to_comment_id;
    String comment;
    /**
     * Stays "0" until a like, reply or deletion succeeds; the caller receives it as the "change"
     * extra.
     */
    String change = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.comment_list_information);
        initView();
        changeColor();
    }

    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title_text);
        title.setText("评论详情");
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setOnClickListener(this);
        pinglun_list = (NoScrollListView) findViewById(R.id.pinglun_list);
        pinglun_list.setFocusable(false);
        commentLinear = (LinearLayout) findViewById(R.id.commentLinear);
        commentEdit = (EditText) findViewById(R.id.commentEdit);
        commentButton = (Button) findViewById(R.id.commentButton);
        commentButton.setOnClickListener(this);
        // Requests the detail for the comment_id intent extra.
        new GetChildCommentasyn(CommentListInformationActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("comment_id"), "http://www.app-host.example/app/wealth/getCommentDetail.php");
    }

    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent k = new Intent();
                k.putExtra("change", change);
                setResult(1, k);
                finish();
                break;
        }
        return false;
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.leftBtn:
                Intent k = new Intent();
                k.putExtra("change", change);
                setResult(1, k);
                finish();
                break;
            case R.id.commentButton:
                // isEditEmply returns true only for non-empty trimmed text, stores it in comment
                // and clears the field.
                if (isEditEmply()) {
                    commentLinear.setVisibility(View.GONE);
                    onFocusChange(false);
                    // The module id comes from the first row, so list2 must hold at least one
                    // comment. The reply targets are whatever handler message 10 or 12 last set.
                    new AddCommentLayerasyn(CommentListInformationActivity.this).postHttp(application.getRequestQueue(), list2.get(0).getModule_id(), "1", "0", comment, to_comment_id, "", "0", main_comment_id, "2", "2", "http://www.app-host.example/app/wealth/addCommentLayer.php");
                }
                break;
        }
    }

    /**
     * Only acts when typeresult is "1". Type "1" marks the row liked and raises the count, for
     * example "4" to "5"; any other type unlikes it and lowers the count. The stored count must
     * parse as an integer.
     */
    public void dianzhan(String type, final String typeresult) {
        if (typeresult.equals("1")) {
            change = "1";
            if (type.equals("1")) {
                list2.get(ps).setIsclickgood("1");
                tv.setBackgroundResource(R.drawable.newgood_h);
                list2.get(ps).setClickgoodcount((Integer.valueOf(list2.get(ps).getClickgoodcount()) + 1) + "");
                adapter.notifyDataSetChanged();
            } else {
                tv.setBackgroundResource(R.drawable.newgood_hui);
                list2.get(ps).setIsclickgood("0");
                list2.get(ps).setClickgoodcount((Integer.valueOf(list2.get(ps).getClickgoodcount()) - 1) + "");
                adapter.notifyDataSetChanged();
            }
        }
    }

    private boolean isEditEmply() {
        comment = commentEdit.getText().toString().trim();
        if (comment.equals("")) {
            Toast.makeText(getApplicationContext(), "评论不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            commentEdit.setText("");
            return true;
        }
    }

    //评论的handler
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // arg1 is the row index, obj the like icon, and arg2 is 1 to like or anything else to
            // cancel; the second request argument is "0" for a like and "1" for a cancel.
            if (msg.what == 11) {// 点赞
                ps = msg.arg1;
                tv = (TextView) msg.obj;
                //1是点赞，0是取消
                if (msg.arg2 == 1) {//点赞
                    new ClickGoodasyn(CommentListInformationActivity.this).postHttp(application.getRequestQueue(), "1", "0", "", list2.get(msg.arg1).getComment_id(), "");
                } else {
                    new ClickGoodasyn(CommentListInformationActivity.this).postHttp(application.getRequestQueue(), "1", "1", "", list2.get(msg.arg1).getComment_id(), "");
                }
            } else if (msg.what == 10) {//主评论回复
                posi = msg.arg1;
                commentLinear.setVisibility(View.VISIBLE);
                onFocusChange(true);
                to_comment_id = list2.get(msg.arg1).getComment_id();
                main_comment_id = list2.get(msg.arg1).getComment_id();
                commentEdit.setHint("回复" + list2.get(msg.arg1).getMemno() + ":");
                commentEdit.setFocusable(true);
                commentEdit.requestFocus();
            } else if (msg.what == 12) {//子评论回复
                posi = msg.arg1;
                commentLinear.setVisibility(View.VISIBLE);
                onFocusChange(true);
                main_comment_id = list2.get(msg.arg1).getComment_id();
                to_comment_id = ((childCommentModel) list2.get(msg.arg1).getChildComment().get(msg.arg2)).getComment_id();
                commentEdit.setHint("回复" + ((childCommentModel) list2.get(msg.arg1).getChildComment().get(msg.arg2)).getMemno() + ":");
                commentEdit.setFocusable(true);
                commentEdit.requestFocus();
            } else if (msg.what == 13) {// 点击删除，点击子评论的删除
                // Deletion is offered only when the stored member id matches the child reply's
                // author; otherwise the tap does nothing.
                if (SPFUtile.getSharePreferensFinals("memid", CommentListInformationActivity.this).equals(((childCommentModel) list2.get(msg.arg1).getChildComment().get(msg.arg2)).getMemid())) {
                    delDialog(((childCommentModel) list2.get(msg.arg1).getChildComment().get(msg.arg2)).getComment_id(), msg.arg1, msg.arg2, "2");
                }
            }

        }
    };
    List<getCourseCommentlayerModel> list2 = new ArrayList<getCourseCommentlayerModel>();

    public void getComment(List<getCourseCommentlayerModel> list2) {
        this.list2 = list2;
        // The adapter gets both handlers, so row taps come back as the messages handled above.
        adapter = new PLlistAdapter(CommentListInformationActivity.this, list2, R.layout.comment_item_pl, handler, handlers, "1", "2");
        pinglun_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("HandlerLeak")
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                commentLinear.setVisibility(View.VISIBLE);
                onFocusChange(true);
                commentEdit.setFocusable(true);
                commentEdit.requestFocus();
            }
        }
    };

    /**
     * Runs after 100 ms on a new Handler, after the input row's visibility change. toggleSoftInput
     * shows the keyboard only if it is hidden, while the hide path closes it for commentEdit's
     * window.
     */
    private void onFocusChange(final boolean hasFocus) {
        final boolean isFocus = hasFocus;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @SuppressLint("NewApi")
            public void run() {
                InputMethodManager imm = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0); //强制隐藏键盘
                }
            }
        }, 100);
    }

    /**
     * layer_type "2" asks about a single reply; any other value warns that all replies under the
     * comment are deleted too. position and posi go with the request, so the removal can later be
     * applied to the right child.
     */
    public void delDialog(final String comment_id, final int position, final int posi, final String layer_type) {
        final AlertDialogBase alertDialogBase = new AlertDialogBase(this, 0.8d, -1);
        alertDialogBase.setTitle("提示");
        if (layer_type.equals("2")) {
            alertDialogBase.setMessage("是否确定删除此评论?");
        } else {
            alertDialogBase.setMessage("删除评论后,评论下所有的回复都会被删除.");
        }
        alertDialogBase.setCanceledOnTouchOutside(false);
        alertDialogBase.show();
        alertDialogBase.setCancle("取消");
        alertDialogBase.setCancleListner(new AlertDialogBase.OnBtnClickListener() {
            @Override
            public void onBtnClicked() {
                alertDialogBase.dismiss();
            }
        });
        alertDialogBase.setOK("确定");
        alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() {
            @Override
            public void onBtnClicked() {
                new DeleteCommentlayerasyn(CommentListInformationActivity.this).postHttp(application.getRequestQueue(), comment_id, position, posi, layer_type);
                alertDialogBase.dismiss();
            }
        });
    }

    /**
     * Removes child reply posi from row position; both indexes must still match list2 as it was
     * when the delete was confirmed.
     */
    public void delSuccess(int position, int posi) {
        list2.get(position).getChildComment().remove(posi);
        adapter.notifyDataSetChanged();
        change = "1";
    }

    public void addComment(getCourseCommentlayerModel model, String layer_type, String layer) {
        // Replaces the whole row at posi with the returned model and hands the list back to the
        // adapter.
        list2.set(this.posi, model);
        adapter.setData(list2);
        change = "1";
    }
}
