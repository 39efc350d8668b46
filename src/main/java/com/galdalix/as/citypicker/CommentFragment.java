/*
 * Shows a paged, sortable list of comments for a course and lets the user like, reply to, post and
 * delete comments. The host screen supplies the course data and its own input bar through setId,
 * which also loads page 1. setAsyn sends the list request, and setValues takes a loaded page into
 * list2, the list the adapter shows. Row actions from the adapter arrive as messages on the two
 * handlers, which store the touched row index in ps or posi for the later callbacks dianzhan,
 * addComment and delSuccess. page and order_type are shared by refresh, load-more and the sort
 * popup, so every reload uses the sort chosen last.
 */
package com.galdalix.as.citypicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.valletro.adapter.PLlistAdapter;
import com.valletro.app.MyApplication;
import com.valletro.asyn.AddCommentLayerasyn;
import com.valletro.asyn.ClickGoodasyn;
import com.valletro.asyn.DeleteCommentlayerasyn;
import com.valletro.asyn.getCourseCommentlayerasyn;
import com.valletro.homefragment.CommentListInformationActivity;
import com.valletro.model.CourseDetailModel;
import com.valletro.model.childCommentModel;
import com.valletro.model.getCourseCommentlayerModel;
import com.valletro.util.AlertDialogBase;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.util.Util;
import com.valletro.viewutil.MorePageListView;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class CommentFragment extends Fragment implements View.OnClickListener{
    /**
     * Root view inflated in onCreateView; initView looks up its children from it.
     */
    View view = null;
    /**
     * The input bar, send button and text field belong to the host and arrive through setId; the
     * reply handlers, isEditEmply and setSendMessage use them, so they are null until setId runs.
     */
    LinearLayout commentLinear;
    Button commentButton;
    EditText commentEdit;
    MorePageListView pinglun_list;
    TextView zwpl_tv;
    RequestQueue mQueue;
    MyApplication application;
    PopupWindow popupWindow;
    TextView paixu_tv;
    PLlistAdapter adapter;
    /**
     * Page number sent with each list request. Refresh, sort changes, setId and setChange reset it
     * to 1, load-more increments it, and setValues clears the list only when it is 1.
     */
    int page = 1;
    /**
     * Sort code sent with every list request; it is set only by the sort popup and is kept across
     * refreshes.
     */
    String order_type = "1";
    CourseDetailModel getSeriesCourseDetailModel = new CourseDetailModel();
    ChangeColorUtil changeColorUtil;
    /**
     * Backing list of main comments shown by the adapter. addComment can replace this field with a
     * new list, and then hands the new list to the adapter through setData.
     */
    List<getCourseCommentlayerModel> list2 = new ArrayList<getCourseCommentlayerModel>();
    /**
     * Trimmed text from the last successful isEditEmply check, sent by setSendMessage.
     */
    private String comment = "";
    /**
     * Reply targets sent with a new comment. A reply to a main comment sets both to that comment's
     * id, while a reply to a child sets main_comment_id to the parent and to_comment_id to the
     * child; both stay null until a reply message arrives.
     */
    String to_comment_id;
    String main_comment_id;
    /**
     * Row index and like view saved by the handler for message 11 and read later by dianzhan.
     */
    private int ps;
    /**
     * Row index saved when a reply starts; addComment replaces the entry at this index when its
     * type is not "1".
     */
    private int posi;
    private TextView tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_comment_kcb, container, false);
        application = (MyApplication) getActivity().getApplicationContext();
        // Every request in this class passes this queue, so they need onCreateView to have run
        // first.
        mQueue = application.getRequestQueue();
        changeColorUtil = new ChangeColorUtil(getActivity());
        initView();
        return view;
    }
    private void initView() {
        paixu_tv = (TextView) view.findViewById(R.id.paixu_tv);
        paixu_tv.setOnClickListener(this);
        pinglun_list = (MorePageListView) view.findViewById(R.id.pinglun_list);
        zwpl_tv = (TextView) view.findViewById(R.id.zwpl_tv);
        // The adapter reports row actions on handler and the direct-reply action on handlers. It
        // is given list2 itself, so later changes to that list show after a notify or setData.
        adapter = new PLlistAdapter(getActivity(), list2, R.layout.comment_item_pl, handler, handlers,"1","1");
        pinglun_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        pinglun_list.setCanRefresh(true);
        pinglun_list.setOnRefreshListener(new MorePageListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新操作
                page = 1;
                // Pull-to-refresh restarts from page 1 with the current sort, and setValues then
                // replaces list2.
                setAsyn(order_type);
            }
        });
        pinglun_list.setCanLoadMore(true);
        pinglun_list.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the next page; setValues appends it to list2 because page is no longer
                // 1.
                page++;
                setAsyn(order_type);
            }
        });
        //长按删除
        pinglun_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                //评论发布者是本人时可以删除
                if(list2.get(position-1).getMemid().equals(SPFUtile.getSharePreferensFinals("memid",getActivity()))){
                    delDialog(list2.get(position-1).getComment_id(),position-1,-1,"1");
                }
                // Returning true consumes the long press whether or not the dialog opens.
                return true;
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.paixu_tv:
                // A new popup is built on every tap, so it always reflects the current order_type.
                if (popupWindow == null) {
                    pupUptwo(paixu_tv,order_type);
                } else {
                    pupUptwo(paixu_tv,order_type);
                }
                break;
        }
    }
    //检查评论内容是否为空
    private boolean isEditEmply(){
        // Text that is empty after trimming, such as "   ", shows a toast and returns false with
        // the field left as is. Otherwise the text is kept in comment and the field is cleared
        // before sending.
        comment = commentEdit.getText().toString().trim();
        if (comment.equals("")){
            Toast.makeText(getActivity(), "评论不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        commentEdit.setText("");
        return true;
    }
    public void pupUptwo(final TextView textview, String currentOrderType) {
        FragmentActivity fragmentActivity = getActivity();
        LinearLayout popupLayout = new LinearLayout(fragmentActivity);
        int popupLayoutHeight = DensityUtil.dip2px(getActivity(),95);
        popupLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, popupLayoutHeight));
        popupLayout.setBackgroundResource(R.color.white);
        View pupview = LayoutInflater.from(getActivity()).inflate(R.layout.paixu_list, null);
        TextView tvOne = (TextView) pupview.findViewById(R.id.tv_one);
        TextView tvTwo = (TextView) pupview.findViewById(R.id.tv_two);
        TextView tvThree = (TextView) pupview.findViewById(R.id.tv_three);
        // Paints the option matching the current sort in the theme color and the other two black;
        // any other code leaves the layout's default colors.
        if (currentOrderType.equals("1")){
            tvOne.setTextColor(changeColorUtil.color());
            tvTwo.setTextColor(getResources().getColor(R.color.black));
            tvThree.setTextColor(getResources().getColor(R.color.black));
        }else if (currentOrderType.equals("2")){
            tvOne.setTextColor(getResources().getColor(R.color.black));
            tvTwo.setTextColor(changeColorUtil.color());
            tvThree.setTextColor(getResources().getColor(R.color.black));
        }else if (currentOrderType.equals("3")){
            tvOne.setTextColor(getResources().getColor(R.color.black));
            tvTwo.setTextColor(getResources().getColor(R.color.black));
            tvThree.setTextColor(changeColorUtil.color());
        }
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option stores its sort code, restarts at page 1, updates the label and
                // reloads. popupWindow is the instance created below, which exists by the time a
                // tap can arrive.
                order_type = "1";
                page=1;
                textview.setText("按点赞排序");
                setAsyn(order_type);
                popupWindow.dismiss();
            }
        });
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                order_type = "2";
                page=1;
                textview.setText("按时间正序");
                setAsyn(order_type);
                popupWindow.dismiss();
            }
        });
        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                order_type = "3";
                page=1;
                textview.setText("按时间倒序");
                setAsyn(order_type);
                popupWindow.dismiss();
            }
        });
        // popupWidth is passed as the height, so the popup is 95 dp tall. Its width is 1.2 times
        // the label width, truncated: a 200 px label gives a 240 px popup.
        int popupWidth = DensityUtil.dip2px(getActivity(),95);
        int tvWidth = textview.getWidth();
        int poupwidth = (int) (tvWidth * 1.2);
        popupWindow = new PopupWindow(pupview, poupwidth , popupWidth);
        // A background drawable, together with the focusable and outside-touchable settings, lets
        // a tap outside the popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(textview);
    }
    String class_id = "0";
    /**
     * Requests one page of comments for the current course and class_id, using the given sort and
     * the current page; nothing is returned here.
     */
    public void setAsyn(String order_type){
        getCourseCommentlayerasyn getCourseCommentlayerasyn = new getCourseCommentlayerasyn(getActivity());
        //type 1：点赞排前 2：时间正序 3：时间倒序
        getCourseCommentlayerasyn.postHttp(mQueue, getSeriesCourseDetailModel.getCourse_id() , "1" ,class_id ,order_type ,page);
    }
    boolean isAddComment = false;
    /**
     * An empty first page shows the empty-comments text instead of the list. A page of fewer than
     * 10 items turns load-more off, so 7 items on page 3 mean page 4 is never requested; 10 or
     * more items keep it on.
     */
    public void setValues(CourseDetailModel item, List<getCourseCommentlayerModel> list){
        // Ends any refresh or load-more spinner first, so it stops even when the page is empty.
        overRefresh();
        if(list.size() <= 0 && page == 1){
            zwpl_tv.setVisibility(View.VISIBLE);
            pinglun_list.setVisibility(View.GONE);
        }else if(list.size() > 0 && page == 1){
            zwpl_tv.setVisibility(View.GONE);
            pinglun_list.setVisibility(View.VISIBLE);
        }
        if(page==1){
            list2.clear();
        }
        list2.addAll(list);
        if(list.size()<10){
            pinglun_list.setCanLoadMore(false);
        }else{
            pinglun_list.setCanLoadMore(true);
        }
        //data设置首页数据
        adapter.setData(list2);
    }
    public void overRefresh(){
        // pinglun_list is null until initView runs, so this does nothing before the view exists.
        if (pinglun_list==null){
            return;
        }
        pinglun_list.onRefreshComplete();// “刷新，完成”
        pinglun_list.onLoadMoreComplete();
    }

    /**
     * 点赞 取消点赞
     * @param isclickgood  0是取消点赞  1是点赞
     * @param type 为1时更新主评论
     */
    public void dianzhan(String isclickgood,String type){
        // Applies a like result to the comment at ps. "1" marks it liked, tints tv and adds one to
        // the count; anything else clears the mark and subtracts one, so "4" becomes "5" or "3". A
        // count that is not a number throws NumberFormatException, and types other than "1" change
        // nothing.
        if(type.equals("1")){
            if (isclickgood.equals("1")){
                list2.get(ps).setIsclickgood("1");
                Util.newColorPic(getActivity(),tv,R.drawable.newgood_hui,changeColorUtil.color());
                list2.get(ps).setClickgoodcount((Integer.valueOf(list2.get(ps).getClickgoodcount())+1)+"");
                adapter.notifyDataSetChanged();
            }else{
                tv.setBackgroundResource(R.drawable.newgood_hui);
                list2.get(ps).setIsclickgood("0");
                list2.get(ps).setClickgoodcount((Integer.valueOf(list2.get(ps).getClickgoodcount())-1)+"");
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * On OK this sends the delete request with comment_id, position, posi and layer_type; layer
     * "2" is a child comment, anything else is a main comment. Cancel only closes the dialog.
     */
    public void delDialog(final String comment_id,final int position, final int posi, final String layer_type){
        //进行删除操作
        final AlertDialogBase alertDialogBase  = new AlertDialogBase(getActivity(), 0.80,-1.0);
        alertDialogBase.setTitle("提示"); //标题
        if(layer_type.equals("2")){
            alertDialogBase.setMessage("是否确定删除此评论?");//提示信息
        }else{
            alertDialogBase.setMessage("删除评论后,评论下所有的回复都会被删除.");//提示信息
        }
        // Tapping outside does not dismiss the dialog, so one of its two buttons must be pressed.
        alertDialogBase.setCanceledOnTouchOutside(false);
        alertDialogBase.show();
        alertDialogBase.setCancle("取消"); // 左侧按钮文字
        alertDialogBase.setCancleListner(new AlertDialogBase.OnBtnClickListener() {  // 左侧按钮事件
            @Override
            public void onBtnClicked() {
                alertDialogBase.dismiss();
            }
        });
        alertDialogBase.setOK("确定"); //右侧按钮文字
        alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() { //右侧按钮事件
            @Override
            public void onBtnClicked() {
                DeleteCommentlayerasyn deleteCommentlayerasyn = new DeleteCommentlayerasyn(getActivity());
                deleteCommentlayerasyn.postHttp(mQueue , comment_id , position ,posi ,layer_type);
                alertDialogBase.dismiss();
            }
        });
    }
    private void onFocusChange(final boolean hasFocus) {
        final boolean isFocus = hasFocus;
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(isFocus) {
                    // 开启
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    // 关闭
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                }
            }
        }, 100L);
    }
    /**
     * 处理列表项的点赞、回复、删除和查看更多评论
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        // arg1 is the index into list2 in every branch. Code 11 toggles a like, where arg2 is 1 to
        // like and obj is the view to tint. Codes 10 and 12 start a reply to a main comment or to
        // child arg2, 13 deletes child arg2, and 14 opens the full thread.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11){
                // Saved for dianzhan, which applies the server result to this row and view.
                ps = msg.arg1;
                tv = (TextView) msg.obj;
                if (msg.arg2 == 1){
                    //点赞
                    ClickGoodasyn clickGoodasyn = new ClickGoodasyn(getActivity());
                    clickGoodasyn.postHttp(mQueue, "1", "0","", list2.get(msg.arg1).getComment_id(),"");
                }else{
                    //取消点赞
                    ClickGoodasyn clickGoodasyn = new ClickGoodasyn(getActivity());
                    clickGoodasyn.postHttp(mQueue, "1", "1","", list2.get(msg.arg1).getComment_id(),"");
                }
            }else if (msg.what == 10){
                //回复评论
                posi = msg.arg1;
                commentLinear.setVisibility(View.VISIBLE);
                onFocusChange(true);
                to_comment_id = list2.get(msg.arg1).getComment_id(); //进行二级评论
                main_comment_id  = list2.get(msg.arg1).getComment_id();
                commentEdit.setHint("回复"+list2.get(msg.arg1).getMemno()+":");
                commentEdit.setFocusable(true);
                commentEdit.requestFocus();
            }else if (msg.what == 12){
                //回复评论
                posi = msg.arg1;
                commentLinear.setVisibility(View.VISIBLE);
                onFocusChange(true);
                // For a reply to a child, the thread root stays the main comment while the reply
                // is addressed to child arg2.
                main_comment_id  = list2.get(msg.arg1).getComment_id();
                to_comment_id = ((childCommentModel) list2.get(msg.arg1).getChildComment().get(msg.arg2)).getComment_id(); //进行二级评论
                commentEdit.setHint("回复"+((childCommentModel) list2.get(msg.arg1).getChildComment().get(msg.arg2)).getMemno()+":");
                commentEdit.setFocusable(true);
                commentEdit.requestFocus();
            }else if (msg.what == 13){
                //删除评论
                if(SPFUtile.getSharePreferensFinals("memid",getActivity()).equals(((childCommentModel) list2.get(msg.arg1).getChildComment().get(msg.arg2)).getMemid())){
                    delDialog(((childCommentModel) list2.get(msg.arg1).getChildComment().get(msg.arg2)).getComment_id(),msg.arg1,msg.arg2,"2");
                }
            }else if (msg.what == 14){
                //更多评论
                Intent intent = new Intent(getActivity(), CommentListInformationActivity.class);
                // The thread screen receives the comment id, the row index as a string, and type
                // "0".
                intent.putExtra("comment_id",list2.get(msg.arg1).getComment_id());
                intent.putExtra("position",""+msg.arg1);
                intent.putExtra("type","0");
                startActivityForResult(intent,1);
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handlers = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 100 opens the input bar without touching to_comment_id or main_comment_id, so
            // the next send uses the ids set by the last reply, or null if there was none.
            if (msg.what == 100){
                //直接回复
                commentLinear.setVisibility(View.VISIBLE);
                onFocusChange(true);
                commentEdit.setFocusable(true);
                commentEdit.requestFocus();
            }
        }
    };
    /**
     * 查询是否显示了输入框
     * @return
     */
    public boolean setUserVisible(){
        // Reports whether the host input bar is showing, so setId must have supplied it.
        if (commentLinear.getVisibility() == View.VISIBLE){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 关闭输入框
     */
    public void setLinearGone(){
        commentLinear.setVisibility(View.GONE);
    }
    /**
     * 刷新适配器
     * @param position 评论的位置
     * @param posi   二级评论的位置,-1表示删除的是主评论
     */
    public void delSuccess(int position,int posi){
        // posi -1 removes main comment position, and when none are left it hides the sort label
        // and shows the empty text. Otherwise child posi is removed from that comment's child
        // list. Later rows shift down by one, so stored indexes past position then refer to
        // different rows.
        if(posi == -1){
            list2.remove(position);
            if(list2.size()<=0){
                paixu_tv.setVisibility(View.INVISIBLE);
                zwpl_tv.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }else{
            list2.get(position).getChildComment().remove(posi);
            adapter.notifyDataSetChanged();
        }
    }

    //添加评论
    public void addComment(getCourseCommentlayerModel comment_id,String type){
        //用返回的评论数据刷新列表
        if(type.equals("1")){
            // Type "1" builds a new list with the returned comment first and the current items
            // after it, then replaces list2, so the new comment shows at the top. isAddComment
            // records that this has happened at least once.
            List<getCourseCommentlayerModel> listq = new ArrayList<getCourseCommentlayerModel>();
            paixu_tv.setVisibility(View.VISIBLE);
            zwpl_tv.setVisibility(View.GONE);
            pinglun_list.setVisibility(View.VISIBLE);
            listq.add(comment_id);
            if(isAddComment==false){
                isAddComment = true;
                for (int i = 0; i < list2.size(); i++) {
                    listq.add(list2.get(i));
                }
            }else{
                for (int i=0;i<list2.size();i++){
                    listq.add(list2.get(i));
                }
            }
            list2 = listq;
        }else{
            // Any other type puts the returned comment at posi, the index saved by the last reply
            // message.
            list2.set(posi,comment_id);
        }
        adapter.setData(list2);
    }
    /**
     * Stores the course data, class id and the host's input bar, button and field, then loads page
     * 1 with the current sort.
     */
    public void setId(String class_id,CourseDetailModel obj,LinearLayout commentLinear,EditText commentEdit,Button commentButton){
        this.getSeriesCourseDetailModel = obj; //课件模块的数据
        this.commentLinear = commentLinear;
        this.commentButton = commentButton;
        this.commentEdit = commentEdit;
        this.class_id = class_id;
        page = 1;
        setAsyn( order_type);
    }
    //课件类型转化
    public void setChange(String type){
        // Only type "1" reloads from page 1; other types are ignored.
        if(type.equals("1")){ //课
            page = 1;
            setAsyn(order_type);
        }
    }

    public void setSendMessage(){
        // Only non-empty text is sent. The bar and keyboard are closed first, then the comment
        // goes out with the current course, class_id and reply ids.
        if (isEditEmply()){
            //关闭输入法
            commentLinear.setVisibility(View.GONE);
            onFocusChange(false);
            //发送请求
            AddCommentLayerasyn addCommentlayerasyn = new AddCommentLayerasyn(getActivity());
            addCommentlayerasyn.postHttp(mQueue ,getSeriesCourseDetailModel.getCourse_id() ,"1" ,class_id ,comment,to_comment_id ,"" ,"0" ,main_comment_id ,"2" ,"1","http://www.party-app.example/app/wealth/addCommentLayer.php");
        }
    }
}
