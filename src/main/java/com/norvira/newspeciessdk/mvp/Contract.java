package com.norvira.newspeciessdk.mvp;

/**
 * Contract 类
 */

public interface Contract {
}
