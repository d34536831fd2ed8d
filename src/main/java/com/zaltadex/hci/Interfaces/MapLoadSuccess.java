/*
 * Callback that hands a GoogleMap instance from the Google Maps Android API to its implementer.
 */
package com.zaltadex.hci.Interfaces;

import com.google.android.gms.maps.GoogleMap;

public interface MapLoadSuccess {
    void OnSuccess(GoogleMap googleMap);
}
