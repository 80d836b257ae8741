/*
 * Holds the nine views of the activity_auth layout as final fields, set once by the constructor
 * from views a subclass looks up. The fields are @NonNull only when the layout defines every id.
 * inflate builds a binding for that layout with no parent.
 */
package com.tv.playnowmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tv.playnowmedia.R;

public abstract class ActivityAuthBinding extends ViewDataBinding {
  @NonNull
  public final TextView authMessage;

  @NonNull
  public final ProgressBar authProgressBar;

  @NonNull
  public final TextView authTitle;

  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtFullName;

  @NonNull
  public final EditText edtPass;

  @NonNull
  public final EditText edtUserName;

  /**
   * Parameters follow the field names in alphabetical order, and each is stored in the field of
   * the same name. Neighbours such as the four EditTexts share a type, so a subclass that swaps
   * two of them compiles and silently binds the wrong view.
   */
  protected ActivityAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView authMessage,
      ProgressBar authProgressBar,
      TextView authTitle,
      Button btnSignIn,
      Button btnSignUp,
      EditText edtEmail,
      EditText edtFullName,
      EditText edtPass,
      EditText edtUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authMessage = authMessage;
    this.authProgressBar = authProgressBar;
    this.authTitle = authTitle;
    this.btnSignIn = btnSignIn;
    this.btnSignUp = btnSignUp;
    this.edtEmail = edtEmail;
    this.edtFullName = edtFullName;
    this.edtPass = edtPass;
    this.edtUserName = edtUserName;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToParent false through DataBindingUtil's default
    // component, so the caller must attach the returned root view.
    return ViewDataBinding.<ActivityAuthBinding>inflateInternal(inflater, R.layout.activity_auth,
        null, false, DataBindingUtil.getDefaultComponent());
  }
}
