/*
 * Lists the doctor's medicines and passes the tapped one to the usage screen. requestMedicines
 * posts the signed-in doctor id to the medicine search endpoint. From the reply it rebuilds two
 * parallel lists: medicines holds DrugBean objects and the adapter holds display strings at the
 * same positions. A click index therefore picks the matching drug, and the int flag extra is
 * forwarded to UsageActivity, defaulting to 0.
 */
package com.bririzo.ehp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bririzo.ehp.R;
import com.bririzo.ehp.base.DBActivity;
import com.bririzo.ehp.model.DrugBean;
import com.bririzo.ehp.util.AppConfig;
import com.bririzo.ehp.util.GeneralReqExceptionProcess;
import com.bririzo.ehp.util.SP.UtilSP;
import com.bririzo.ehp.view.TitleCommonLayout;
import com.loopj.android.http.RequestParams;
import com.xiaocoder.android.fw.general.http.XCHttpAsyn;
import com.xiaocoder.android.fw.general.http.XCHttpResponseHandler;
import com.xiaocoder.android.fw.general.jsonxml.XCJsonBean;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 选药：列出药品，点一个去填用法用量（flag 交给用法页）
 */
public class AllMedicineClassActivity extends DBActivity {

    /**
     * Intent extra key for the int flag that is handed on to UsageActivity.
     */
    public static final String FLAG = "flag";

    private ListView lv_medicine;
    /**
     * Parallel to the adapter's items: index i in both lists describes the same drug, which
     * onItemClick relies on.
     */
    private final List<DrugBean> medicines = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_medicine);
        super.onCreate(savedInstanceState);
        requestMedicines();
    }

    @Override
    public void initWidgets() {
        ((TitleCommonLayout) getViewById(R.id.xc_id_model_titlebar)).setTitleCenter(true, "选择药品");
        lv_medicine = getViewById(R.id.lv_medicine);
        // Starts empty; rows appear only after the server replies.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lv_medicine.setAdapter(adapter);
    }

    @Override
    public void listeners() {
        lv_medicine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes medicines directly, which is valid because both lists are
                // filled in the same loop; the last argument is an empty string.
                UsageActivity.launch(AllMedicineClassActivity.this, medicines.get(position), getIntent().getIntExtra(FLAG, 0), "");
            }
        });
    }

    private void requestMedicines() {
        RequestParams params = new RequestParams();
        params.put("doctorId", UtilSP.getUserId());
        XCHttpAsyn.postAsyn(false, this, AppConfig.getHostUrl(AppConfig.madicine_search), params, new XCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                if (!result_boolean || isDestroy) {
                    return;
                }
                // Both lists are cleared together before refilling, so they keep the same length
                // and order.
                medicines.clear();
                adapter.clear();
                for (XCJsonBean j : result_bean.getList("data")) {
                    DrugBean drug = new DrugBean();
                    drug.setId(j.getString("id"));
                    drug.setSkuId(j.getString("skuId"));
                    drug.setName(j.getString("name"));
                    drug.setCommonName(j.getString("commonName"));
                    drug.setSalePrice(j.getString("salePrice"));
                    // The quantity unit is stored on the drug's nested usage bean, not on the drug
                    // itself.
                    drug.getMedicineUsageBean().setQuantityUnit(j.getString("quantityUnit"));
                    medicines.add(drug);
                    // The row text is the name, two spaces, a yen sign and the sale price string
                    // as received, e.g. "Aspirin  ¥12.5".
                    adapter.add(drug.getName() + "  ¥" + drug.getSalePrice());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success and after failure; the code check happens only when
                // a reply was parsed into result_bean.
                if (result_bean != null) {
                    GeneralReqExceptionProcess.checkCode(AllMedicineClassActivity.this, getCode(), getMsg());
                }
            }
        });
    }

    @Override
    public void onNetRefresh() {
    }
}
