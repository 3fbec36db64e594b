/*
 * Builds a two-button question dialog from an inflated layout. Texts, listeners and either a
 * message or a custom view are collected on the Builder, and create() writes them into the layout.
 * A null button text hides that button; a button with text but no listener is shown but does
 * nothing on tap. The dialog never closes itself on a button tap, so listeners must dismiss it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetra.edu.R;

public class QuestionDialog extends Dialog {

    public QuestionDialog(Context context){
        super(context);
    }

    public QuestionDialog(Context context, int theme){
        super(context, theme);
    }

    public static class Builder{
        private Context context;
        private String message;
        private String title;
        private String positiveText;
        private String negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private View customView;

        public Builder(Context context){
            this.context = context;
        }

        /**
         * Static reads of the stored listeners.
         */
        public static OnClickListener getPositiveListener(Builder builder){
            return builder.positiveListener;
        }

        public static OnClickListener getNegativeListener(Builder builder){
            return builder.negativeListener;
        }


        public Builder setMessage(String message){
            this.message = message;
            return this;
        }


        public Builder setMessage(int message){
            // The resource must be plain text: getText returns a Spanned for styled strings, and
            // the String cast would then throw.
            this.message = (String)context.getText(message);
            return this;
        }


        public Builder setTitle(int title){
            this.title = (String)context.getText(title);
            return this;
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }


        public Builder setCustomView(View v){
            this.customView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,OnClickListener listener){
            this.positiveText = (String)context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener){
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,OnClickListener listener){
            this.negativeText = (String)context.getText(negativeButtonText);
            this.negativeListener =  listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,OnClickListener listener){
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Can be called more than once; each call inflates a new layout and returns a new dialog
         * using the Dialog style.
         */
        public QuestionDialog create(){
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final QuestionDialog dialog = new QuestionDialog(context, R.style.Dialog);
            // Inflated with no parent, so the root's layout params are dropped and are given
            // explicitly below.
            View layout = inflater.inflate(R.layout.fragment_dialog_question_exit,null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            if(positiveText != null){
                ((TextView)layout.findViewById(R.id.ok_tv)).setText(positiveText);
                if(positiveListener != null){
                    ((TextView)layout.findViewById(R.id.ok_tv)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener receives this dialog and BUTTON_POSITIVE and must
                            // dismiss the dialog itself if it should close.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            }
            else{
                // Hidden whenever no text was set, even if a listener was.
                layout.findViewById(R.id.ok_tv).setVisibility(View.GONE);
            }

            if(negativeText != null){

                ((TextView)layout.findViewById(R.id.cancel_tv)).setText(negativeText);

                if(negativeListener != null){
                    ((TextView)layout.findViewById(R.id.cancel_tv)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Receives BUTTON_NEGATIVE; as with the positive button, nothing is
                            // dismissed here.
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            }
            else{
                layout.findViewById(R.id.cancel_tv).setVisibility(View.GONE);
            }

            // A message takes precedence; a custom view replaces the content container's children
            // only when no message was set.
            if(message != null){
                ((TextView)layout.findViewById(R.id.tv)).setText(message);
            }else if(customView != null){
                ((LinearLayout)layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout)layout.findViewById(R.id.content)).addView(customView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
