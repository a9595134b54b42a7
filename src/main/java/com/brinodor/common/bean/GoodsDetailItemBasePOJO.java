package com.brinodor.common.bean;

import java.io.Serializable;

/**
 * Common base type of the goods detail modules, so they can be handled as one kind of item. It
 * has no fields of its own.
 */
public class GoodsDetailItemBasePOJO implements Serializable {
}
