/*
 * Builds a self-contained view block for online assessments. It inflates courseutil, shows a title
 * and logo, and lists the assessments. Tapping an unfinished item opens PostProceedActivity with
 * that item's subject, exam id and name. Tapping a finished item only shows a toast. The retake
 * link opens NewExaminationTwoActivity for class_id. Both launches use request code 5 on the host,
 * so context must be an Activity. setSubject_id marks returned subjects as done.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.adapter.OnlineAssessmentAdapter;
import com.valletro.app.MyApplication;
import com.valletro.model.CustomIndexModel;
import com.valletro.onlinekaoshi.NewExaminationTwoActivity;
import com.valletro.onlinekaoshi.PostProceedActivity;
import com.valletro.viewutil.NoScrollListView;
import com.valletro.zgh.R;

import java.util.List;

/**
 * 在线考试
 */
@SuppressLint("InflateParams")
public class OnlineAssessmentUtils implements View.OnClickListener, AdapterView.OnItemClickListener {


    View view;
    Context context;
    NoScrollListView no_scroll_listview;
    TextView again_tv, hot_new_tv;     //重新考试、标题
    ImageView icon_iv;
    LinearLayout add_view;
    String title_name, logo_url;// logo地址

    /**
     * Shared with the adapter; setSubject_id changes entries in place.
     */
    List<CustomIndexModel.QuestionnaireList> list; //模型数据

    OnlineAssessmentAdapter adapter;

    MyApplication application;

    String class_id;


    public OnlineAssessmentUtils(Context context ,MyApplication application,String class_id,List<CustomIndexModel.QuestionnaireList> list,String title_name,String logo_url) {
        this.context = context;
        // Inflated with no parent; callers add it to their layout through getView().
        view = LayoutInflater.from(context).inflate(R.layout.courseutil, null);
        this.list = list;
        this.title_name = title_name;
        this.logo_url = logo_url;
        this.application = application;
        this.class_id = class_id;
        initVie(view);
    }

    public View getView() {
        return view;

    }

    public void initVie(View view) {
        no_scroll_listview = (NoScrollListView) view.findViewById(R.id.no_scroll_listview);
        no_scroll_listview.setFocusable(false);
        adapter = new OnlineAssessmentAdapter(context,list);
        no_scroll_listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        no_scroll_listview.setOnItemClickListener(this);

        again_tv = (TextView) view.findViewById(R.id.again_tv);
        again_tv.setOnClickListener(this);

        icon_iv = (ImageView) view.findViewById(R.id.icon_iv);
        hot_new_tv = (TextView) view.findViewById(R.id.hot_new_tv);

        hot_new_tv.setText(title_name);
        // logo_url is appended to a fixed base address and loaded with the application's shared
        // display options.
        ImageLoader.getInstance().displayImage("http://images.example/" + logo_url, icon_iv,application.getOptions());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.again_tv: //重新考试
                Intent intent = new Intent(context, NewExaminationTwoActivity.class);
                intent.putExtra("last_class_id", class_id);
                intent.putExtra("type", "3");
                intent.putExtra("title",title_name);
                ((Activity)context).startActivityForResult(intent,5);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // "0" means not yet submitted; any other value counts as already done.
        if(list.get(position).getHasDone().equals("0")){
            Intent intent = new Intent(context,PostProceedActivity.class);
            intent.putExtra("subject_id",list.get(position).getSubject_id());
            intent.putExtra("type","2");
            intent.putExtra("title",list.get(position).getExam_name());
            intent.putExtra("exam_id",list.get(position).getExam_id());
            ((Activity)context).startActivityForResult(intent,5);
        }else{
            Toast.makeText(context,"已提交过",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * subject_id must be non-null. Every entry whose subject matches is set to "1", so tapping it
     * afterwards only shows the toast.
     */
    public void setSubject_id(String subject_id){

        if(list!=null){
            for(int i = 0;i<list.size();i++){
                if(subject_id.equals(list.get(i).getSubject_id())){
                    list.get(i).setHasDone("1");

                    if(adapter!=null){
                        // Gives the updated list to the adapter so the row redraws.
                        adapter.setData(list);
                    }

                }
            }
        }

    }

}
