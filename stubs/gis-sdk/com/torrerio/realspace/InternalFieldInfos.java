/* Stand-in for the GIS SDK: wraps an engine field list handle (none exist without the native layer): an empty list. */
package com.torrerio.realspace;

import com.torrerio.data.FieldInfos;

class InternalFieldInfos {
    static FieldInfos createInstance(long handle) {
        return new FieldInfos();
    }
}
