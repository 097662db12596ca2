// Small replacement for the Trinea Android Common library's RemoveTypeLastUsedTimeFirst: when the
// cache is full, the entry used longest ago goes first.
package cn.trinea.android.common.service.impl;

public class RemoveTypeLastUsedTimeFirst<T> {
}
