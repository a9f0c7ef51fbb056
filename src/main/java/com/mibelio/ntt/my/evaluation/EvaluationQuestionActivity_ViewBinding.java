/*
 * Binds the five view fields of EvaluationQuestionActivity by resource id, each lookup failing if
 * the view is missing or of the wrong type. unbind clears those fields and then calls the base
 * unbind. Calling unbind a second time throws.
 */
package com.mibelio.ntt.my.evaluation;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class EvaluationQuestionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EvaluationQuestionActivity target;

  public EvaluationQuestionActivity_ViewBinding(EvaluationQuestionActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluationQuestionActivity_ViewBinding(EvaluationQuestionActivity target, View source) {
    // The base binding runs before this class assigns its own fields.
    super(target, source);

    this.target = target;

    target.mEvaluationQuestionCountTxt = Utils.findRequiredViewAsType(source, R.id.evaluation_question_count_txt, "field 'mEvaluationQuestionCountTxt'", TextView.class);
    target.mEvaluationQuestionProgressBar = Utils.findRequiredViewAsType(source, R.id.evaluation_question_progress_bar, "field 'mEvaluationQuestionProgressBar'", ProgressBar.class);
    target.mEvaluationQuestionProgressTxt = Utils.findRequiredViewAsType(source, R.id.evaluation_question_progress_txt, "field 'mEvaluationQuestionProgressTxt'", TextView.class);
    target.mEvaluationQuestionViewpager = Utils.findRequiredViewAsType(source, R.id.evaluation_question_viewpager, "field 'mEvaluationQuestionViewpager'", ViewPager.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'mSubmitButton'", Button.class);
  }

  @Override
  public void unbind() {
    EvaluationQuestionActivity target = this.target;
    // target is nulled on the first call, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEvaluationQuestionCountTxt = null;
    target.mEvaluationQuestionProgressBar = null;
    target.mEvaluationQuestionProgressTxt = null;
    target.mEvaluationQuestionViewpager = null;
    target.mSubmitButton = null;

    // Base bindings are released after this class's fields.
    super.unbind();
  }
}
