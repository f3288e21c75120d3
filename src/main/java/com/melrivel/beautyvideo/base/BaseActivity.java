/*
 * Fixes the creation order for every screen: the layout id is set, ButterKnife binds the annotated
 * fields, and only then does initViews run. Subclasses can therefore use findViewById and bound
 * fields inside initViews. The view argument of the tip methods is not used, so every tip kind
 * appears as the same short toast. At most one loading dialog is tracked.
 */
package com.melrivel.beautyvideo.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

public abstract class BaseActivity extends Activity {

    protected Context context;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        context = this;
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void showTip(View view, String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    protected void showFailTip(View view, String tip) {
        showTip(view, tip);
    }

    protected void showErrorTip(View view, String tip) {
        showTip(view, tip);
    }

    protected void showLoading(String text) {
        // Any dialog still open is dismissed first, so the field never loses a reference to a
        // visible dialog.
        hideLoading();
        loading = ProgressDialog.show(this, null, text);
    }

    protected void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
