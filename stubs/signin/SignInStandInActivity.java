// Plain stand-in for the Facebook and Google sign-in screens (sign-in services are not rebuilt here): the user
// types the name, email and id that the provider would return. The screen is built in code.
//   In:  intent extra "provider" (String), shown in the title.
//   Out: "Sign in" -> RESULT_OK with extras "name", "email", "id"; "Cancel" or back -> RESULT_CANCELED.
// Views: name android.R.id.text1, email android.R.id.text2, id android.R.id.input,
//        "Sign in" android.R.id.button1, "Cancel" android.R.id.button2.
package signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SignInStandInActivity extends Activity {

    public static final String EXTRA_PROVIDER = "provider";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_ID = "id";

    private EditText name;
    private EditText email;
    private EditText id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        String title = "Sign in with " + getIntent().getStringExtra(EXTRA_PROVIDER);
        setTitle(title);

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView heading = new TextView(this);
        heading.setText(title);
        heading.setTextSize(20);
        layout.addView(heading);

        name = field(layout, android.R.id.text1, "Name", InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        email = field(layout, android.R.id.text2, "Email", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        id = field(layout, android.R.id.input, "Id", InputType.TYPE_TEXT_VARIATION_NORMAL);

        Button signIn = button(layout, android.R.id.button1, "Sign in");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed name, email and id go back as the signed-in account exactly as
                // entered, blank fields included, and nothing is verified with the provider. A
                // real Facebook or Google sign-in returns only an account that the provider has
                // authenticated.
                Intent result = new Intent();
                result.putExtra(EXTRA_NAME, name.getText().toString());
                result.putExtra(EXTRA_EMAIL, email.getText().toString());
                result.putExtra(EXTRA_ID, id.getText().toString());
                setResult(RESULT_OK, result);
                finish();
            }
        });
        Button cancel = button(layout, android.R.id.button2, "Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        setContentView(layout);
    }

    private EditText field(LinearLayout layout, int viewId, String hint, int variation) {
        EditText field = new EditText(this);
        field.setId(viewId);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setInputType(InputType.TYPE_CLASS_TEXT | variation);
        layout.addView(field, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return field;
    }

    private Button button(LinearLayout layout, int viewId, String text) {
        Button button = new Button(this);
        button.setId(viewId);
        button.setText(text);
        layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }
}
