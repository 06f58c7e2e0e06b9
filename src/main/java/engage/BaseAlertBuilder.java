/*
 * Abstract dialog builder whose subclasses write the plain setters, show and dismiss, and each
 * setter returns a builder so calls can chain. Both listener types receive the builder itself, so
 * a handler can dismiss or change the dialog without keeping its own reference.
 */
package engage;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A dialog builder that does not name its dialog library. The *Res setters resolve a resource and
 * hand it to the matching setter, which a subclass writes into its dialog.
 */
public abstract class BaseAlertBuilder {

    public enum AlertType {
        DEFAULT_TYPE, WARNING_TYPE, CUSTOM_IMAGE_TYPE, SUCCESS_TYPE, ERROR_TYPE, PROGRESS_TYPE
    }

    public interface OnConfirmListener {
        void onConfirm(BaseAlertBuilder alertBuilder);
    }

    public interface OnCancelListener {
        void onCancel(BaseAlertBuilder alertBuilder);
    }

    /**
     * Resolves resources for the *Res helpers, and subclasses can use it to build their dialog.
     */
    protected final Context context;

    public BaseAlertBuilder(Context context) {
        this.context = context;
    }

    public abstract BaseAlertBuilder setTitle(String title);

    public abstract BaseAlertBuilder setContentText(String content);

    public abstract BaseAlertBuilder setConfirmText(String confirmText);

    public abstract BaseAlertBuilder setShowCancelButton(boolean show);

    public abstract BaseAlertBuilder setCancelText(String cancelText);

    public abstract BaseAlertBuilder setImage(Drawable drawable);

    public abstract BaseAlertBuilder setOnConfirmListener(OnConfirmListener listener);

    public abstract BaseAlertBuilder setOnCancelListener(OnCancelListener listener);

    public abstract void show();

    public abstract void dismiss();

    public BaseAlertBuilder setImageRes(int drawableRes) {
        // Context.getDrawable and getString throw Resources.NotFoundException for an unknown id,
        // so a bad id fails here before the subclass setter runs.
        return setImage(context.getDrawable(drawableRes));
    }

    public BaseAlertBuilder setTitleRes(int stringRes) {
        // Each *Res helper returns whatever its abstract setter returns, which keeps chaining
        // intact.
        return setTitle(context.getString(stringRes));
    }

    public BaseAlertBuilder setContentTextRes(int stringRes) {
        return setContentText(context.getString(stringRes));
    }

    public BaseAlertBuilder setCancelTextRes(int stringRes) {
        return setCancelText(context.getString(stringRes));
    }

    public BaseAlertBuilder setConfirmTextRes(int stringRes) {
        return setConfirmText(context.getString(stringRes));
    }
}
