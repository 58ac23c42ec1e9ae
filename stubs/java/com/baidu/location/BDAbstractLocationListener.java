// Stand-in for the location SDK's listener base class (com.baidu.location), fed by LocationClient.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
