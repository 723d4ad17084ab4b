/*
 * Callback that receives a located address as one string.
 */
package com.renronix.youcarjg.callback;

/**
 * 定位回掉接口
 */

public interface OnLocationChanged {
    void onLocationChanged(String location);//回掉定位地址
}
