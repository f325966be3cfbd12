package com.valrotia.store.ui.widget;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Email field that suggests the email addresses of the accounts this app can see on the device.
 */
public class AccountSuggestTextView extends AppCompatAutoCompleteTextView {

    public AccountSuggestTextView(Context context) {
        super(context);
        init(context);
    }

    public AccountSuggestTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        ArrayList<String> emails = new ArrayList<>();
        try {
            for (Account account : AccountManager.get(context).getAccounts()) {
                if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches() && !emails.contains(account.name)) {
                    emails.add(account.name);
                }
            }
        } catch (SecurityException e) {
            // No access to the accounts: the field works without suggestions.
        }
        setThreshold(1);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, emails));
    }
}
