// Stand-in for the location SDK's options (com.baidu.location.LocationClientOption). The values
// are only stored; LocationClient always reports plain coordinates with an address.
package com.baidu.location;

/**
 * Every setting is only stored and never read, whereas the real SDK's client uses them when
 * locating.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private String prodName;
    private LocationMode locationMode;
    private boolean openGps;
    private String coorType;
    private boolean isNeedAddress;

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
