/*
 * Splits a serialized module list into two lists by each entry's display flag and lets the user
 * move entries between them. Tapping an entry's image in either list moves a copy of it to the
 * other list, flips its display flag, and refreshes both adapters and their headers. Once a move
 * has happened, the back key asks whether to save first. submitValues posts the flag "1" entries
 * followed by the rest, and success() hands the same list back as the result. The reset link asks
 * the server for the default order, which is fed back in through successresetDefaultOrder.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.app.BaseActivity;
import com.valletro.asyn.ResetDefaultOrderasyn;
import com.valletro.asyn.UpdateModuleOrderasyn;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.AlertDialogBase;
import com.valletro.viewutil.DragListAdapter;
import com.valletro.viewutil.DragListView;
import com.valletro.viewutil.NoScrollListView;
import com.valletro.zgh.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MokuaiSettingActivity extends BaseActivity implements View.OnClickListener{

    NoScrollListView no_listview;
    DragListView listview;
    /**
     * Draggable adapter over no_yinchang, the entries whose display flag is "1".
     */
    DragListAdapter adapter;
    /**
     * Adapter over yinchang, every entry whose display flag is not "1".
     */
    DragListAdapter no_adapter;

   /**
    * Rebuilt on each submit; success() returns it to the caller.
    */
   List<CustomIndexModel.ModuleList> tijiaoList= new ArrayList<>();
    /**
     * Taken from the "moduleList" intent extra and replaced by the list from a default-order
     * reset.
     */
    List<CustomIndexModel.ModuleList> moduleListModels= new ArrayList<>();
    List<CustomIndexModel.ModuleList> no_yinchang = new ArrayList<>();
    List<CustomIndexModel.ModuleList> yinchang = new ArrayList<>();
    TextView huifu;
    TextView top_tv;
    TextView bottom_tv;
    TextView title;
    private Button left;
    private Button right;
    private RelativeLayout title_bar_layout;
    float lastX;
    float lastY;
    /**
     * Set to true by any move between the two lists and never cleared; while true, the back key
     * opens the save prompt instead of closing.
     */
    boolean isFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mokuai_setting);
        // The caller must supply this extra, because getValues calls size() on it with no null
        // check.
        moduleListModels = (List<CustomIndexModel.ModuleList>) getIntent().getSerializableExtra("moduleList");

        initView();
        changeColor();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns false for every key whether or not it handles back here.
        if(keyCode==KeyEvent.KEYCODE_BACK){
          if(isFlag){
              showDialog();
          }else{
              finish();
          }
        }
        return false;
    }

    public void initView(){
        top_tv = (TextView)findViewById(R.id.top_tv);
        bottom_tv= (TextView)findViewById(R.id.bottom_tv);
        huifu = (TextView)findViewById(R.id.huifu);
        huifu.setOnClickListener(this);

        //下划线
        huifu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        no_listview = (NoScrollListView)findViewById(R.id.no_listview);
        no_listview.setFocusable(false);
        no_listview.setDividerHeight(0);
        listview = (DragListView)findViewById(R.id.listview);
        listview.setFocusable(false);
        listview.setDividerHeight(0);

        left = (Button)findViewById(R.id.leftBtn);
        left.setVisibility(View.GONE);

        right = (Button)findViewById(R.id.rightBtn);
        right.setVisibility(View.VISIBLE);
        right.setBackgroundDrawable(null);
        right.setText("完成");
        right.setTextSize(14);
        right.setOnClickListener(this);

        title = (TextView)findViewById(R.id.title_text);
        title.setText("栏目个性设置");
        // getValues must fill both lists before the adapters below are built on them; values()
        // then shows or hides each header for that starting state.
        getValues();
        values();

        // Image clicks here move an entry out of no_yinchang. For example, with no_yinchang [A,
        // B], clicking position 0 leaves [B] and appends a copy of A with display "0" to the end
        // of yinchang.
        adapter = new DragListAdapter(MokuaiSettingActivity.this, no_yinchang, new DragListAdapter.ClickImage() {
            @Override
            public void changeTextBack(int position) {
                if (position > moduleListModels.size()) {
                    return;
                }
                // Builds a new object carrying the entry's id and name with the flipped flag,
                // instead of changing the old entry in place.
                CustomIndexModel.ModuleList title = new CustomIndexModel.ModuleList();
                title.setDisplay("0");
                title.setModule_id(no_yinchang.get(position).getModule_id());
                title.setModule_name(no_yinchang.get(position).getModule_name());


                no_yinchang.remove(position);
                yinchang.add(title);
                // Both lists changed, so both adapters are refreshed, and values() updates the
                // header that may have just emptied or filled.
                adapter.notifyDataSetChanged();
                no_adapter.notifyDataSetChanged();
               values();
                isFlag = true;
            }
        },"1");

        listview.setAdapter(adapter);


        adapter.notifyDataSetChanged();

        listview.setMyDragListener(new DragListView.MyDragListener() {

            @Override
            public void onDragFinish(int oldPosition, int newPosition) {
            }
        });



        // Mirror of the handler above: it moves an entry from yinchang to the end of no_yinchang
        // with display "1".
        no_adapter = new DragListAdapter(MokuaiSettingActivity.this, yinchang, new DragListAdapter.ClickImage() {
            @Override
            public void changeTextBack(int position) {
                if (position > yinchang.size()) {
                    return;
                }
                CustomIndexModel.ModuleList title = new CustomIndexModel.ModuleList();
                title.setDisplay("1");
                title.setModule_id(yinchang.get(position).getModule_id());
                title.setModule_name(yinchang.get(position).getModule_name());


                yinchang.remove(position);
                no_yinchang.add(title);
                adapter.notifyDataSetChanged();
                no_adapter.notifyDataSetChanged();
                values();
                isFlag = true;

            }
        },"2");
        no_listview.setAdapter(no_adapter);
        no_adapter.notifyDataSetChanged();
    }

    /**
     * Only appends, so callers must clear both lists first. "1".equals also sends an entry with a
     * null display flag to yinchang.
     */
    public void getValues(){
        for(int i = 0;i<moduleListModels.size();i++){
            if("1".equals(moduleListModels.get(i).getDisplay())){
                CustomIndexModel.ModuleList title = new CustomIndexModel.ModuleList();
                title.setDisplay(moduleListModels.get(i).getDisplay());
                title.setModule_id(moduleListModels.get(i).getModule_id());
                title.setModule_name(moduleListModels.get(i).getModule_name());
                no_yinchang.add(title);
            }else{
                CustomIndexModel.ModuleList title = new CustomIndexModel.ModuleList();
                title.setDisplay(moduleListModels.get(i).getDisplay());
                title.setModule_id(moduleListModels.get(i).getModule_id());
                title.setModule_name(moduleListModels.get(i).getModule_name());
                yinchang.add(title);
            }
        }
    }

    /**
     * Each header is visible only while its list has at least one entry.
     */
    public void values(){
        if(yinchang.size()>0){
            bottom_tv.setVisibility(View.VISIBLE);
        }else{
            bottom_tv.setVisibility(View.GONE);
        }

        if(no_yinchang.size()>0){
            top_tv.setVisibility(View.VISIBLE);
        }else{
            top_tv.setVisibility(View.GONE);
        }
    }

    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.huifu:
                // Sends the intent's class_id to the server. The default order comes back through
                // successresetDefaultOrder.
                new ResetDefaultOrderasyn(MokuaiSettingActivity.this).postHttp(application.getRequestQueue(),getIntent().getStringExtra("class_id"));
                break;
            case R.id.rightBtn:
                submitValues();
                break;
        }
    }

    /**
     * Returns tijiaoList under "moduleList" with result code 2 and closes the screen.
     */
    public void success(){
        Intent intent = new Intent();
        intent.putExtra("moduleList",(Serializable) tijiaoList);
        setResult(2,intent);
        finish();
    }

    public void successresetDefaultOrder(List<CustomIndexModel.ModuleList> moduleListModels){
        // Both display lists are cleared before getValues, because getValues only appends.
        this.moduleListModels.clear();
        no_yinchang.clear();
        yinchang.clear();
        this.moduleListModels=moduleListModels;
        getValues();
        adapter.notifyDataSetChanged();
        no_adapter.notifyDataSetChanged();
    }

    /**
     * Cancel discards the changes and closes the screen. OK submits and dismisses the dialog but
     * does not finish the screen itself.
     */
    public void showDialog() {
        final AlertDialogBase alertDialogBase = new AlertDialogBase(this,0.8,-1);
        alertDialogBase.setTitle("提示");
        alertDialogBase.setMessage("栏目调整后未保存,是否保存?");
        alertDialogBase.setCanceledOnTouchOutside(false);
        alertDialogBase.show();
        alertDialogBase.setCancle("取消");
        alertDialogBase.setCancleListner(new AlertDialogBase.OnBtnClickListener() {
            @Override
            public void onBtnClicked() {
                alertDialogBase.dismiss();
              finish();
            }
        });

        alertDialogBase.setOK("完成");
        alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() {
            @Override
            public void onBtnClicked() {

               submitValues();
                alertDialogBase.dismiss();
            }
        });
    }

    /**
     * Builds copies of the entries in screen order: first the flag "1" entries, then the others.
     * For example, no_yinchang [A, B] and yinchang [C] give [A, B, C]. If both lists are empty, no
     * request is sent.
     */
    public void submitValues(){
        tijiaoList.clear();
        for(int i = 0;i<no_yinchang.size();i++){
            CustomIndexModel.ModuleList title = new CustomIndexModel.ModuleList();
            title.setDisplay(no_yinchang.get(i).getDisplay());
            title.setModule_id(no_yinchang.get(i).getModule_id());
            title.setModule_name(no_yinchang.get(i).getModule_name());
            tijiaoList.add(title);
        }


        for(int i = 0;i<yinchang.size();i++){
            CustomIndexModel.ModuleList title = new CustomIndexModel.ModuleList();
            title.setDisplay(yinchang.get(i).getDisplay());
            title.setModule_id(yinchang.get(i).getModule_id());
            title.setModule_name(yinchang.get(i).getModule_name());
            tijiaoList.add(title);
        }


        if(tijiaoList.size()>0){
            new UpdateModuleOrderasyn(MokuaiSettingActivity.this).postHttp(application.getRequestQueue(),getIntent().getStringExtra("class_id"),tijiaoList);

        }

    }

}
