// Stand-in for the BidMachine SDK's layout helper (io.bidmachine.iab.utils.v), whose body is not in the project.
package io.bidmachine.iab.utils;

public class v {
    public void a() {
    }
}
