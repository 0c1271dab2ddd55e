/*
 * Lets the user write an introduction of up to 600 characters and sends it back to the caller. A
 * TextWatcher updates the remaining-count label after each edit. Past the limit it shows a toast
 * and removes text before the cursor. The submit button returns the trimmed text as the
 * "company_intro" extra with result code RESULT_CODE, 1201.
 */
package com.lz.lswseller.ui.store;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.ui.base.BaseActivity;
import com.fenbelix.utils.TintHelper;
import com.evtaza.android_utils.ToastUtil;

/**
 * 介绍信息编写界面
 * <p>
 */
public class CompanyIntroActivity extends BaseActivity {
    public static final double DOUBLE = 55;

    public static final int RESULT_CODE = 1201;
    //    toolbar及其返回按钮显示
    private Toolbar mToolbar;

    // 输入的内容
    private EditText mIntro;
    //    提交按钮
    private Button mSubmit;
    // 输入的文字个数
    private TextView mInputNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_intro);
        findView();
        init();
    }

    private void findView() {
        mIntro = (EditText) findViewById(R.id.intro_content);
        mSubmit = (Button) findViewById(R.id.intro_commit);
        mInputNumber = (TextView) findViewById(R.id.input_num);
        // Listeners are attached here in findView, so init only sets up the toolbar.
        mSubmit.setOnClickListener(this);
        mIntro.addTextChangedListener(mTextWatcher);
    }

    private void init() {

        //toolbar显示
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        //   toolbar返回按钮设置
        Drawable navigationIcon = mToolbar.getNavigationIcon();
        TintHelper.tintDrawable(navigationIcon, getResources().getColor(R.color.toolbar_back));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });

    }

    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the whole current text; afterTextChanged measures its length.
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mIntro.getSelectionStart();
            editEnd = mIntro.getSelectionEnd();
            double maxLength = 600;
            // The label shows 600 minus the current length, so 590 characters gives 10, and 605
            // gives -5 until the deletion below.
            mInputNumber.setText("还可以输入" + ((int)maxLength - temp.length()) + "个字");
            // Over 600, the character just before the cursor is deleted along with any selected
            // range. The text is then set again and the cursor is put back at editStart.
            if (temp.length() > (int) maxLength) {
                ToastUtil.showCenter(CompanyIntroActivity.this, "你输入的字数已经超过了限制！");
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                // setText fires this watcher again, which recounts the label for the shortened
                // text.
                mIntro.setText(s);
                mIntro.setSelection(tempSelection);
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.intro_commit:
                hideKeyboard();
                Intent intent = new Intent();
                // The text is trimmed, so leading and trailing whitespace is not sent back.
                intent.putExtra("company_intro", mIntro.getText().toString().trim());
                setResult(RESULT_CODE, intent);
                finish();
                break;
            default:

                break;
        }
    }
}
