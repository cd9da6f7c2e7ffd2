/*
 * Keeps arbitrary objects in one in-memory map keyed by string, guarded by the instance lock
 * because every public method is synchronized. Lists are stored either as copied ArrayLists or,
 * through putListAsMap, as LinkedHashMaps keyed by a field read reflectively from each element.
 * The readers getList and getMap return fresh copies, so callers can change the result without
 * touching the cache, while addToList and removeFromList change the stored list in place. A
 * user-company map under a fixed key is built on top of these.
 */
package com.velmeren.networkshcool.baselibrary.utils;

import com.velmeren.networkshcool.baselibrary.entity.UserCompany;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用程序缓存管理器，用于在内存中存储和管理数据
 * 支持单个对象、对象列表和对象Map等多种存储方式
 * 所有公共方法均为同步方法
 */
public class AppCacheManager {

    // 单例模式 - 确保全局只有一个实例
    private static volatile AppCacheManager instance;

    // 主缓存存储容器
    private final Map<String, Object> cache;

    /**
     * 私有构造函数，初始化缓存容器
     */
    private AppCacheManager() {
        // 使用哈希表存储数据，由同步方法保证访问安全
        this.cache = new HashMap<>();
    }

    /**
     * 获取缓存管理器单例实例
     * @return AppCacheManager实例
     */
    public static AppCacheManager getInstance() {
        // Volatile on instance makes this unlocked check see a fully built object; the second
        // check inside the lock stops two threads that both saw null from creating two managers.
        if (instance == null) {
            // 双重检查锁定确保线程安全和性能
            synchronized (AppCacheManager.class) {
                if (instance == null) {
                    instance = new AppCacheManager();
                }
            }
        }
        return instance;
    }

    // ==================== 基础缓存操作方法 ====================

    /**
     * 存储单个对象到缓存
     * @param key 缓存键值
     * @param value 要存储的值（任意对象类型）
     */
    public synchronized void put(String key, Object value) {
        cache.put(key, value);
    }

    /**
     * 从缓存中获取对象
     * @param key 缓存键值
     * @param clazz 期望的返回类型Class对象
     * @param <T> 返回类型泛型
     * @return 转换后的对象，如果类型不匹配或不存在则返回null
     */
    public synchronized <T> T get(String key, Class<T> clazz) {
        Object value = cache.get(key);
        // isInstance is false for null, so a missing key and a value of another type both give
        // null; get does not copy, so a stored list comes back as the cached object itself.
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    // ==================== 列表存储类操作方法 ====================

    /**
     * 存储对象列表（有序列表）
     * @param key 缓存键值
     * @param list 对象列表
     * @param <T> 列表元素类型
     */
    public synchronized <T> void putList(String key, List<T> list) {
        // 创建新的ArrayList副本，避免外部修改影响缓存
        cache.put(key, new ArrayList<>(list));
    }

    /**
     * 将列表转换为LinkedHashMap存储（保持插入顺序且可通过键快速查找）
     * 如果对象包含指定字段，则用该字段的值作为键，否则按List存储
     * @param key 缓存键值
     * @param field 作为键的字段名
     * @param list 原始列表
     * @param <T> 列表元素类型
     */
    public synchronized <T> void putListAsMap(String key, String field, List<T> list) {
        // A null or empty input is stored as an empty ArrayList, not a Map, so getMap on this key
        // later returns an empty map.
        if (list == null || list.isEmpty()) {
            cache.put(key, new ArrayList<>());
            return;
        }

        // Only the first element is probed; every later element is assumed to have the same field,
        // and one without it yields a null key and is skipped.
        boolean hasField = hasField(list.get(0), field);

        if (hasField) {
            Map<Object, T> mapCache = new LinkedHashMap<>();
            for (T item : list) {
                Object idValue = getFieldValue(item, field);
                if (idValue != null) {
                    // Elements with a null key are dropped, and a duplicate key replaces the
                    // earlier element while keeping its position: ids 1, 2, 1 for A, B, C give the
                    // map {1=C, 2=B}.
                    mapCache.put(idValue, item);
                }
            }
            cache.put(key, mapCache);
        } else {
            // 没有字段时，存储为List而不是Map
            cache.put(key, new ArrayList<>(list));
        }
    }

    /**
     * 从缓存获取列表（统一返回List格式）
     * @param key 缓存键值
     * @param clazz 列表元素类型Class对象
     * @param <T> 列表元素类型泛型
     * @return 列表对象，如果类型不匹配或不存在则返回空列表
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> getList(String key, Class<T> clazz) {
        Object value = cache.get(key);

        // 处理列表类型数据
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            // Only the first element's type is checked; a non-empty list whose first element is
            // another type falls through to the final empty result.
            if (!list.isEmpty() && clazz.isInstance(list.get(0))) {
                return new ArrayList<>((List<T>) list);
            }
            // 如果列表为空，返回空列表
            if (list.isEmpty()) {
                return new ArrayList<>();
            }
        }

        // 处理Map类型数据 - 转换为List返回
        else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            // The first value of the map decides whether all values are returned, in the
            // LinkedHashMap's insertion order.
            if (!map.isEmpty() && clazz.isInstance(map.entrySet().iterator().next().getValue())) {
                return new ArrayList<>((Collection<T>) map.values());
            }
            // 如果Map类型不匹配或为空，返回空列表
            return new ArrayList<>();
        }

        // 类型不匹配时返回空列表而不是null
        return new ArrayList<>();
    }

    /**
     * 获取列表以Map形式返回（键值对形式访问）
     * @param key 缓存键值
     * @param <K> 键类型泛型
     * @param <V> 值类型泛型
     * @return LinkedHashMap，如果原始数据是List则返回空Map
     */
    @SuppressWarnings("unchecked")
    public synchronized <K, V> Map<K, V> getMap(String key) {
        Object value = cache.get(key);
        // 只处理Map类型，忽略List类型
        if (value instanceof Map) {
            return new LinkedHashMap<>((Map<K, V>) value);
        }
        // 对于List类型或其他类型，返回空Map
        return new LinkedHashMap<>();
    }


    // ==================== 动态列表操作方法 ====================

    /**
     * 向列表中添加元素（列表不存在时自动创建）
     * @param key 缓存键值
     * @param item 要添加的元素
     * @param <T> 元素类型
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> void addToList(String key, T item) {
        // A key stored as a Map (from putListAsMap) or any other non-list value is replaced by a
        // new one-element list.
        Object value = cache.get(key);
        // 如果列表已存在，直接添加元素
        if (value instanceof List) {
            try {
                List<T> list = (List<T>) value;
                list.add(item);
            } catch (ClassCastException e) {
                // 如果类型转换失败，创建新列表
                List<T> newList = new ArrayList<>();
                newList.add(item);
                cache.put(key, newList);
            }
        } else {
            // 列表不存在，创建新列表并添加元素
            List<T> newList = new ArrayList<>();
            newList.add(item);
            cache.put(key, newList);
        }
    }

    /**
     * 从列表中移除元素
     * @param key 缓存键值
     * @param item 要移除的元素
     * @param <T> 元素类型
     * @return 是否成功移除
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> boolean removeFromList(String key, T item) {
        Object value = cache.get(key);
        if (value instanceof List) {
            List<T> list = (List<T>) value;
            // List.remove(Object) drops only the first element equal by equals; keys stored as a
            // Map always give false.
            return list.remove(item);
        }
        return false;
    }

    // ==================== 缓存管理方法 ====================

    /**
     * 从缓存中移除指定键值的数据
     * @param key 缓存键值
     */
    public synchronized void remove(String key) {
        cache.remove(key);
    }

    /**
     * 清空所有缓存数据
     */
    public synchronized void clear() {
        cache.clear();
    }

    /**
     * 检查缓存中是否包含指定键值的数据
     * @param key 缓存键值
     * @return true如果存在，false如果不存在
     */
    public synchronized boolean contains(String key) {
        return cache.containsKey(key);
    }

    /**
     * 获取缓存大小（键值对数量）
     * @return 缓存中的键值对数量
     */
    public synchronized int size() {
        return cache.size();
    }

    /**
     * 获取指定列表的大小（如果是列表类型）
     * @param key 缓存键值
     * @return 列表大小，如果不是列表类型则返回0
     */
    public synchronized int listSize(String key) {
        Object value = cache.get(key);
        if (value instanceof List) {
            // Counts only List values; a key stored as a Map by putListAsMap reports 0.
            return ((List<?>) value).size();
        }
        return 0;
    }

    /**
     * Walks from the runtime class up through its superclasses, so private fields declared in a
     * parent class count too.
     */
    private boolean hasField(Object obj, String fieldName) {
        if (obj == null || fieldName == null) return false;

        Class<?> clazz = obj.getClass();
        while (clazz != null) {
            try {
                clazz.getDeclaredField(fieldName);
                return true;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        return false;
    }

    private Object getFieldValue(Object obj, String fieldName) {
        if (obj == null || fieldName == null) return null;

        Class<?> clazz = obj.getClass();
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                // setAccessible lets private fields be read; if access still fails, the search
                // moves on to the superclass and may end with null.
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }
    // 用户公司信息的缓存键值
    public static final String KEY_USER_COMPANY = "key_user_company_info";

    // 用户公司信息的便捷方法
    public synchronized void putUserCompanyMap(List<UserCompany> variables) {
        // Keys each company by its id field; the list needs a non-null first element with that
        // field, or it is stored as a plain list.
        putListAsMap(KEY_USER_COMPANY, "id",variables);
    }

    public synchronized Map<Integer, UserCompany> getUserCompanyMap() {
        // The Integer key type is an unchecked cast over whatever type the id field holds.
        return getMap(KEY_USER_COMPANY);
    }


}
