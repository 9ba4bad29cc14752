/*
 * Hosts a single InvoiceFragment in the fl_content frame. BaseFragmentGroupActivity handles the
 * fragment switching, and this class supplies the container id, the fragment class for each index
 * and an empty argument set.
 */
package com.dalribex.template.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalribex.template.base.BaseFragmentGroupActivity;
import com.dalribex.template.fragment.InvoiceFragment;
import com.lixin.androidapp.R;

public class InvoiceActivity extends BaseFragmentGroupActivity {

  public static void start(ApplyInvoiceActivity act) {
    Intent intent = new Intent(act, InvoiceActivity.class);
    // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing InvoiceActivity in the
    // task instead of stacking another copy on top.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    act.startActivity(intent);
  }

  @BindView(R.id.fl_content)
  FrameLayout flContent;

  @Override
  protected void initFragmentContainer() {
    showFragment(R.id.fl_content);
  }

  @Override
  protected Class<? extends Fragment> getFragmentClass(int index) {
    // Every index maps to InvoiceFragment, so whichever index is shown, the page is the same kind.
    return InvoiceFragment.class;
  }

  @Override
  protected Bundle getFragmentArgs(int index) {
    // Null means the fragment is created without an argument bundle.
    return null;
  }

  @Override
  protected int getContainerId() {
    return R.id.fl_content;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fragment_layout);
    ButterKnife.bind(this);
  }
}
