/*
 * Wires the pay button found in a PayActivity's view tree to the activity's collectionListOnclick,
 * and undoes that in unbind. The one-argument constructor searches the window's decor view; unbind
 * nulls the target and throws if called a second time.
 */
package com.galvavan.movie.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvavan.movie.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View payButtonView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pay_button, "method 'collectionListOnclick'");
    payButtonView = view;
    // The debouncing listener ignores further clicks until a re-enable step posted to the main
    // thread has run, so a fast double tap reaches collectionListOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collectionListOnclick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    payButtonView.setOnClickListener(null);
    payButtonView = null;
  }
}
