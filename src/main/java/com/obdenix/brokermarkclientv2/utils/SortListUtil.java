/*
 * Sorts a list in place by the values of one or more named fields and returns the same list. The
 * fields are read by reflection from each element's class or its superclasses. Each comparison
 * looks the field up again, chooses how to compare by the field's declared type, and negates the
 * result for a "desc" order. sortByFields sorts once per field, last field first, and relies on
 * Collections.sort being stable so that earlier fields take priority.
 */
package com.obdenix.brokermarkclientv2.utils;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SortListUtil {
	
	/* 
     * 按单个字段排序 
     */
    public static List<?> sortByField(List<?> list, final String field, final String order) {  
        // Collections.sort reorders the caller's list itself; an unmodifiable list makes it throw
        // UnsupportedOperationException.
        Collections.sort(list, new Comparator<Object>() {
        	
            @Override
			public int compare(Object object1, Object object2) {
            	int result = 0;
            	try {
            		// findField looks through the first element's runtime class and its
            		// superclasses; the same Field is then read from the second element.
            		Field f1 = findField(object1.getClass(), field);
            		f1.setAccessible(true);
            		Class<?> type = f1.getType();
            		// Primitive fields are read through getInt and the like. Double and Float
            		// compareTo place NaN above every other value and -0.0 below 0.0.
            		if ( type == int.class) {
            			result = ((Integer) f1.getInt(object1)).compareTo(f1.getInt(object2));
            		} else if( type == double.class ) {
            			 result = ((Double)f1.getDouble(object1)).compareTo(f1.getDouble(object2));
            		} else if ( type == long.class ) {
            			 result = ((Long)f1.getLong(object1)).compareTo(f1.getLong(object2));
            		} else if ( type == float.class ) { 
            			 result = ((Float)f1.getFloat(object1)).compareTo(f1.getFloat(object2));
            		} else if ( type == Date.class ) {
            			result = ((Date)f1.get(object1)).compareTo((Date)f1.get(object2));
            		} else if( implementsInterface( type, Comparable.class ) ) {
            			result = ((Comparable<Object>)f1.get(object1)).compareTo((Comparable<Object>)f1.get(object2));
            		} else {
            			// Types not matched above, such as boolean, char, short or byte, compare
            			// as text: false sorts before true, and short values 10 and 9 order as
            			// "10" before "9".
            			result = String.valueOf(f1.get(object1)).compareTo(String.valueOf(f1.get(object2))); 
            		}
            	} catch (SecurityException e) {
    				// Other reflection failures are printed and leave result at 0, so that pair
    				// counts as equal and the sort continues; an unknown field is thrown.
    				e.printStackTrace();
    			} catch (NoSuchFieldException e) {
    				throw new IllegalArgumentException(e);
    			} catch (IllegalArgumentException e) {
    				e.printStackTrace();
    			} catch (IllegalAccessException e) {
    				e.printStackTrace();
    			}
            	
            	 if( order != null && order.toLowerCase().equals("desc") ) {
                     return -result;
                 } else {  
                     return result;  
                 }  
            }  
        });  
        return list;  
    } 
    
    /* 
     * 多个字段排序 
     */  
    @SuppressWarnings("unchecked")  
    public static List<?> sortByFields(List<?> list, final String[] fields, final String[] orders) {  
        //根据fields的长度循环排序  
        if (fields != null && fields.length > 0) {  
               //循环fields的长度  
               int len = fields.length;  
               // Each stable pass keeps the previous pass's order among equal keys. For fields
               // {"city","age"}, the list is sorted by age and then by city, giving city order
               // with age order inside each city.
               for (int i = len - 1; i >= 0; i--) {  
                      final String field = fields[i];  
                      String order;  
                      // A null or short orders array, or a null entry, leaves that field
                      // ascending. For example, orders {"desc"} with two fields sorts the second
                      // field ascending.
                      if (orders == null || orders.length <= i || orders[i] == null) {  
                    	  order = "asc";  
                      } else {  
                    	  order = orders[i];  
                      }  
                      //调用Collections.sort方法进行排序  
                      Collections.sort(list, new Comparator<Object>() {

						@Override
						public int compare(Object object1, Object object2) {
							int result = 0;
			            	try {
			            		Field f1 = findField(object1.getClass(), field);
			            		f1.setAccessible(true);
			            		Class<?> type = f1.getType();
			            		if ( type == int.class) {
			            			result = ((Integer) f1.getInt(object1)).compareTo(f1.getInt(object2));
			            		} else if( type == double.class ) {
			            			 result = ((Double)f1.getDouble(object1)).compareTo(f1.getDouble(object2));
			            		} else if ( type == long.class ) {
			            			 result = ((Long)f1.getLong(object1)).compareTo(f1.getLong(object2));
			            		} else if ( type == float.class ) { 
			            			 result = ((Float)f1.getFloat(object1)).compareTo(f1.getFloat(object2));
			            		} else if ( type == Date.class ) {
			            			result = ((Date)f1.get(object1)).compareTo((Date)f1.get(object2));
			            		} else if( implementsInterface( type, Comparable.class ) ) {
			            			result = ((Comparable<Object>)f1.get(object1)).compareTo((Comparable<Object>)f1.get(object2));
			            		} else {
			            			result = String.valueOf(f1.get(object1)).compareTo(String.valueOf(f1.get(object2))); 
			            		}
			            	} catch (SecurityException e) {
			    				e.printStackTrace();
			    			} catch (NoSuchFieldException e) {
			    				// An unknown field name aborts with IllegalArgumentException, but
			    				// passes already run for later fields have reordered the list by
			    				// then.
			    				throw new IllegalArgumentException(e);
			    			} catch (IllegalArgumentException e) {
			    				e.printStackTrace();
			    			} catch (IllegalAccessException e) {
			    				e.printStackTrace();
			    			}
			            	
			            	 if( order != null && order.toLowerCase().equals("desc") ) {
			                     return -result;
			                 } else {  
			                     return result;  
			                 }  
						}
                      });
               }   
        }  
        return list;  
    }

	/**
	 * Returns true when clazzToTest, a superinterface of one of its interfaces, or any superclass
	 * declares Interface. A primitive type, or Interface itself, gives false, so a field declared
	 * as type Comparable is compared as text.
	 */
	public static boolean implementsInterface(Class<?> clazzToTest,
			Class<?> Interface) {
		// If this class has interfaces...
		Class<?> interfaces[] = clazzToTest.getInterfaces();
		boolean markerInterfaceFound = false;
		for (Class<?> in : interfaces) {
			if (in == Interface) {
				markerInterfaceFound = true;
			} else if (implementsInterface(in, Interface)) {
				markerInterfaceFound = true;
			}
		}

		// If not already found in sub-interfaces try recursion with super-type
		// (One may implement interface on super-type)
		if (!markerInterfaceFound) {
			// Does parent class implement marker-interface?
			if (clazzToTest.getSuperclass() != null)
				markerInterfaceFound = implementsInterface(
						clazzToTest.getSuperclass(), Interface);
		}
		return markerInterfaceFound;
	}

	/**
	 * Walks from clazz up to Object with getDeclaredField, which also finds private fields. A
	 * field in a subclass therefore hides a same-named field higher up.
	 */
	private static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// keep looking in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
