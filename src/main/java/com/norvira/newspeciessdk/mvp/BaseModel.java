package com.norvira.newspeciessdk.mvp;

/**
 * Model基类
 */

public abstract class BaseModel {
}
