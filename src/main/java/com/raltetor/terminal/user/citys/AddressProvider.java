/*
 * Contract for a four-level region source: provinces, then cities, counties and streets, each
 * requested by the id of the level above and delivered through AddressReceiver.send; the Have
 * methods report whether a next level exists.
 */
package com.raltetor.terminal.user.citys;

import java.util.List;

/**
 * Supplies each level of the region picker; results arrive through the receiver.
 */
public interface AddressProvider {
    void provideProvinces(AddressReceiver<Province> addressReceiver);

    void provideCitiesWith(int provinceId, AddressReceiver<City> addressReceiver);

    void provideCountiesWith(int cityId, AddressReceiver<County> addressReceiver);

    void provideStreetsWith(int countyId, AddressReceiver<Street> addressReceiver);

    boolean HaveCities(int parentId);

    boolean HaveCounties(int cityId);

    boolean HaveStreets(int countyId);

    interface AddressReceiver<T> {
        void send(List<T> data);
    }
}
