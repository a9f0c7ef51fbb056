// Stand-in for the Baidu location SDK's Address: the address of a location fix.
package com.baidu.location;

public class Address {
    public final String address;
    public final String city;

    Address(String address, String city) {
        this.address = address;
        this.city = city;
    }
}
