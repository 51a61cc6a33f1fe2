/*
 * Sets up the main screen: the bottom navigation bar drives the navigation host R.id.fragment, and
 * the action bar shows a centered custom title view. The navigation listener updates that title
 * text and then navigates.
 */
package com.pelmevik.xkt;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends AppCompatActivity{
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView bottomNavigationView=findViewById(R.id.bt_navview);
        //1获取到控制器
        NavController navController= Navigation.findNavController(this,R.id.fragment);
        //2 创建配置类
        AppBarConfiguration configuration= new AppBarConfiguration.Builder(bottomNavigationView.getMenu()).build();
        //将控制器和配置类关联
        NavigationUI.setupActionBarWithNavController(this,navController,configuration);
        //和导航栏关联
        NavigationUI.setupWithNavController(bottomNavigationView,navController);

        // Setting only DISPLAY_SHOW_CUSTOM turns off the default title, so the custom view below
        // is what shows the title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
         View  view=  LayoutInflater.from(this).inflate(R.layout.my_actionbar,null,false);
         final  TextView tvTitle=view.findViewById(R.id.tv_titles);
         ActionBar.LayoutParams layoutParams=new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                 ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
         getSupportActionBar().setCustomView(view,layoutParams);

        // This replaces the listener that setupWithNavController installed, so navigation is
        // redone here alongside the title change.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                tvTitle.setText(item.getTitle());
                // The returned result decides whether the bottom bar marks the tapped item as
                // selected.
                return NavigationUI.onNavDestinationSelected(item,navController);
            }
        });
    }
}
