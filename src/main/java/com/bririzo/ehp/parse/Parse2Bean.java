package com.bririzo.ehp.parse;

import com.xiaocoder.android.fw.general.jsonxml.XCJsonBean;

/**
 * A parser that fills the bean it was given from a response.
 */
public abstract class Parse2Bean {

    public abstract void parseJson(XCJsonBean jsonBean);
}
