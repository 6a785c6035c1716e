/*
 * Pairs a tag with a body of any type. of() leaves the tag null, and getBody() casts the body to
 * the caller's type without a check.
 */
package com.galvavan.movie.common.retrofitnetwork.dowload.event;

public class RxEvent<T> {
    /** 事件标记 */
    public String tag;
    /** 事件内容 */
    public T body;
    public static <O> RxEvent<O> of(O body) {
        RxEvent<O> result = new RxEvent<>();
        result.body = body;
        return result;
    }
    @SuppressWarnings("unchecked")
    public <T> T getBody() {
        return (T) body;
    }
}
