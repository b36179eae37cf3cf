/*
 * Edits a list of diagnoses and returns it to the caller. newIntent copies the given list into the
 * DIAGNOSIS extra, and initWidgets reads it back as the working list. show redraws the adapter
 * from that list after each add or delete. A row tap removes that row, the add button appends the
 * trimmed non-blank input, and the confirm button returns the whole list with RESULT_OK under the
 * same key.
 */
package com.bririzo.ehp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.bririzo.ehp.R;
import com.bririzo.ehp.base.DBActivity;
import com.bririzo.ehp.model.DiagnoseBean;
import com.bririzo.ehp.view.TitleCommonLayout;
import com.xiaocoder.android.fw.general.util.UtilString;

import java.util.ArrayList;

/**
 * 诊断：列出已有诊断，可添加输入的诊断、点一条删除，确定后返回 "diagnosis"
 */
public class DiagnoseActivity extends DBActivity {

    /**
     * Key used both for the incoming list and for the returned result.
     */
    public static final String DIAGNOSIS = "diagnosis";
    public static final String SKU_IDS = "skuIds";

    private ArrayList<DiagnoseBean> diagnoses;
    private ArrayAdapter<String> adapter;
    private EditText et_diagnose;

    @SuppressWarnings("unchecked")
    public static Intent newIntent(Context context, ArrayList<DiagnoseBean> diagnoses, String skuIds) {
        // Copying into a new ArrayList makes the extra a Serializable ArrayList whatever list the
        // caller passed.
        return new Intent(context, DiagnoseActivity.class).putExtra(DIAGNOSIS, new ArrayList<>(diagnoses)).putExtra(SKU_IDS, skuIds);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_diagnose);
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initWidgets() {
        ((TitleCommonLayout) getViewById(R.id.xc_id_model_titlebar)).setTitleCenter(true, "诊断");
        // The working list; every later add and delete changes it.
        diagnoses = (ArrayList<DiagnoseBean>) getIntent().getSerializableExtra(DIAGNOSIS);
        et_diagnose = getViewById(R.id.et_diagnose);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) getViewById(R.id.lv_diagnose)).setAdapter(adapter);
        show();
    }

    private void show() {
        // Rebuilt from diagnoses each time, so adapter row i always shows diagnoses.get(i), which
        // the delete-by-position click depends on.
        adapter.clear();
        for (DiagnoseBean d : diagnoses) {
            adapter.add(d.name);
        }
    }

    @Override
    public void listeners() {
        findViewById(R.id.tv_diagnose_add).setOnClickListener(this);
        findViewById(R.id.tv_diagnose_ok).setOnClickListener(this);
        ((ListView) getViewById(R.id.lv_diagnose)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                diagnoses.remove(position);
                show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_diagnose_add) {
            String name = et_diagnose.getText().toString().trim();
            // Blank input is ignored and stays in the box; duplicates are not checked, so the same
            // name can be added twice.
            if (!UtilString.isBlank(name)) {
                DiagnoseBean bean = new DiagnoseBean();
                bean.name = name;
                diagnoses.add(bean);
                et_diagnose.setText("");
                show();
            }
        } else if (v.getId() == R.id.tv_diagnose_ok) {
            // Returns the edited list, including every addition and deletion made on this screen.
            setResult(RESULT_OK, new Intent().putExtra(DIAGNOSIS, diagnoses));
            finish();
        }
    }

    @Override
    public void onNetRefresh() {
    }
}
