/*
 * Defers building a BidMachine flag log message until get_2 runs. Type 0 calls BidMachine.l, 1
 * calls BidMachine.g, and any other value calls BidMachine.i, each given the flag.
 */
package io.bidmachine;

/**
 * Builds a log message about a BidMachine flag; type picks the message.
 */
public final class BidMachineFlagLazy implements io.bidmachine.utils.lazy.b {

    public final int type;
    public final Boolean flag;

    public BidMachineFlagLazy(int n, Boolean flag) {
        this.type = n;
        this.flag = flag;
    }

    @Override
    public final Object get_2() {
        Boolean flag = this.flag;
        switch (this.type) {
            default: {
                return BidMachine.i(flag);
            }
            case 0: {
                return BidMachine.l(flag);
            }
            case 1: {
                return BidMachine.g(flag);
            }
        }
    }
}
