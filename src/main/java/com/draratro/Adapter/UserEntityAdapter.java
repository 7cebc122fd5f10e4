/*
 * Keeps the app database's user DAO in a static field so getAllUsers can be called statically. An
 * instance must be constructed first, because until then the field is null.
 */
package com.draratro.Adapter;

import android.content.Context;
import android.util.Log;

import com.draratro.AppDatabase;
import com.draratro.Models.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class UserEntityAdapter {
    public static UserEntityDao userEntityDao;
    public UserEntityAdapter(Context ctx) {
        AppDatabase db = AppDatabase.getInstance(ctx);
        userEntityDao = db.userEntityDao();
    }
    /**
     * Returns a new ArrayList holding the DAO's users in ascending id order, and logs how many
     * there are.
     */
    public static ArrayList<UserEntity> getAllUsers(){
        List<UserEntity> usersList = userEntityDao.getAllUsers();

        ArrayList<UserEntity> arrayList = new ArrayList<>(usersList);
        Log.d("UsersDaoQuery", "Inserted users list, size: " + arrayList.size());
        return arrayList;
    }
}
