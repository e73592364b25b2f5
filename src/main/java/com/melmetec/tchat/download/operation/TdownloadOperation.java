/*
 * Reports to BaseOperation the fixed set of business message type codes this operation handles.
 */
package com.melmetec.tchat.download.operation;

import com.melmetec.tchat.base.BaseOperation;

public class TdownloadOperation extends BaseOperation {

    @Override
    public int[] getBussinessMsgTypes(int type) {
        // The argument is ignored; each call builds a new array with the same fifteen codes.
        return new int[] { 268436532, 268436533, 268436544, 536871042, 268435588, 268435591, 268435753, 268435760,
                268440833, 268440834, 268435589, 536871173, 268436002, 268436003, 268436005 };
    }

}
