package br.com.qualaro.rio2016.loginFavorite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import br.com.qualaro.rio2016.login.LoginActivity;

/**
 * Opened when a user who is not logged in tries to favorite something. It sends the user to the
 * login screen, which returns to the screen that opened this one.
 */
public class ActivityLoginFavorite extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
