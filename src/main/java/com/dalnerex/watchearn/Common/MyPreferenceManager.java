/*
 * Persists the signed-in user and a few extra strings in a private SharedPreferences file, and
 * reads them back. storeUser writes six fields under fixed keys. getUser rebuilds a User only when
 * the "id" key is present and returns null otherwise. The coin and room-list values live under
 * their own keys, apart from the "coins" field stored with the user, and clear() removes every key
 * in the file.
 */
package com.dalnerex.watchearn.Common;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalnerex.watchearn.Model.User;

public class MyPreferenceManager {
    private String TAG = MyPreferenceManager.class.getSimpleName();
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "railway_vihari";

    public MyPreferenceManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);
        // One editor is created here and reused by every store method; each method puts its values
        // and then commits.
        editor = pref.edit();
    }
    public void storeUser(User user){
        editor.putString("id",user.getUserID());
        editor.putString("email",user.getEmail());
        editor.putString("name",user.getFirstName());
        editor.putString("coins",user.getCoins());
        editor.putString("code",user.getCode());
        editor.putString("mobile",user.getMobileNo());
        // commit() applies the edits synchronously before returning, so a getUser call right after
        // sees the new values.
        editor.commit();
    }
    public User getUser(){
        // The id key alone decides whether a user exists. A field stored with a null value comes
        // back null.
        if(pref.getString("id",null)!=null){
            User user = new User();
            String id = pref.getString("id",null);
            String name = pref.getString("name",null);
            String email = pref.getString("email",null);
            String coins = pref.getString("coins",null);
            String code = pref.getString("code",null);
            String mobileo = pref.getString("mobile",null);
            user.setUserID(id);
            user.setFirstName(name);
            user.setEmail(email);
            user.setMobileNo(mobileo);
            user.setCoins(coins);
            user.setCode(code);
            return user;
        }
        return null;
    }
    public void clear(){
        editor.clear();
        editor.commit();
    }

    public void storeCoins(String coins){
        // Kept under "locationid", separate from the "coins" key that storeUser writes.
        editor.putString("locationid", String.valueOf(coins));
        editor.commit();
    }
    public String getCoins(){
        // Returns null when nothing has been stored under this key.
        return pref.getString("locationid",null) !=null?pref.getString("locationid",null):null;
    }
    public void storeRoomList(String room_list){
        editor.putString("roomlist", String.valueOf(room_list));
        editor.commit();
    }
    public String getRoomList(){
        return pref.getString("roomlist",null) !=null?pref.getString("roomlist",null):null;
    }
}
