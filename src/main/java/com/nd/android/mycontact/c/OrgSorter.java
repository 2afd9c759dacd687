package com.nd.android.mycontact.c;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Util for sorting the tree item list
 *
 */
public class OrgSorter {

    /**
     * Sort the User list according to the name 
     * 
     * @param list
     */
    public static void sortUsers(List<User> list)
    {
        // A null list is ignored; otherwise the list is sorted in place.
        if (list == null)
        {
            return;
        }
        
        // according to the tree sorting, order by the real_name then by nick name
        Collections.sort(list, new UserNameComparator());
    }
    
    /**
     * Sort the User list according to the real name<br>
     * 
     * @param list
     */
    public static void sortUsersByRealName(List<User> list)
    {
        if (list == null)
        {
            return;
        }
        
        // according to the tree sorting, order by the real_name then by nick name
        Collections.sort(list, new UserRealNameComparator());
    }
    
    /**
     * Sort the OrgNode list according to the name<br>
     * 
     * @param list
     */
    public static void sortOrgNodes(List<OrgNode> list)
    {
        if (list == null)
        {
            return;
        }
        
        // order by the pinyin of the node name
        Collections.sort(list, new OrgNodePinyinComparator());
    }
    

    /**
     * The name comparator
     * 
     * 
     */
    static class UserNameComparator implements Comparator {
    	
    	/**
    	 * Elements must be User objects, or the cast throws ClassCastException.
    	 */
    	public int compare(Object o1, Object o2) {
    		User user1 = (User)o1;
    		User user2 = (User)o2;
    		
    		return compareByName(user1, user2);
    	}
    	
        public int compareByName(User user1,User user2) {
            int flag = 0;
            // If either user is null, the pair compares as equal.
            if(null!=user1 && null != user2){
                String nameA = "";
                String nameB = "";
                String nameA_short = "";
                String nameB_short = "";
                String nameA_full = "";
                String nameB_full = "";
                
                //Get real name from additional properties,the value will be "" if not exits.
                //If all names in additional properties are empty,then name will get from user.
                Map<String, Object> users1_additionalProperties = user1.getAdditionalProperties();
                Map<String, Object> users2_additionalProperties = user2.getAdditionalProperties();
                
                //Name A
                if((null != users1_additionalProperties) 
                        && users1_additionalProperties.containsKey("org.real_name")
                        && users1_additionalProperties.containsKey("org.real_name_short")
                        && users1_additionalProperties.containsKey("org.real_name_full"))
                {
                    // Real names are used only when all three keys exist. String.valueOf turns a
                    // null value into the text "null", which is not empty and so blocks the
                    // nickname fallback.
                    nameA = String.valueOf(users1_additionalProperties.get("org.real_name"));
                    nameA_short = String.valueOf(users1_additionalProperties.get("org.real_name_short"));
                    nameA_full = String.valueOf(users1_additionalProperties.get("org.real_name_full"));
                }
                // An empty real name falls back to the nickname set, including its short and full
                // forms.
                if(TextUtils.isEmpty(nameA))
                {
                    nameA = user1.getNickName();
                    nameA_short = user1.getNickNameShort();
                    nameA_full = user1.getNickNameFull();
                }
                
                //Name B
                if((null != users2_additionalProperties)
                        && users2_additionalProperties.containsKey("org.real_name")
                        && users2_additionalProperties.containsKey("org.real_name_short")
                        && users2_additionalProperties.containsKey("org.real_name_full"))
                {
                    nameB = String.valueOf(users2_additionalProperties.get("org.real_name"));
                    nameB_short = String.valueOf(users2_additionalProperties.get("org.real_name_short"));
                    nameB_full = String.valueOf(users2_additionalProperties.get("org.real_name_full"));
                }
                if(TextUtils.isEmpty(nameB))
                {
                    nameB = user2.getNickName();
                    nameB_short = user2.getNickNameShort();
                    nameB_full = user2.getNickNameFull();
                }
                
                // Shorter names sort first regardless of letters, so a two-character name precedes
                // any three-character name.
                if(null!=nameA && null != nameB){
                    if(nameA.length()>nameB.length()){
                        flag = 1 ;
                    }else if(nameA.length()<nameB.length())
                    {
                        flag=-1;
                    }
                } else {
                    // A null name sorts before any non-null one.
                    flag = (null == nameA ? 0 : 1) - (null == nameB ? 0 : 1);
                }
                
                //String compang by simply name
                if(flag == 0 && null!=nameA && null != nameB){
                    // Ties in length are broken by short form, then full form, then the name
                    // itself. The short and full forms must be non-null here.
                    flag=nameA_short.compareTo(nameB_short);
                }
                //String compang by full name.
                if(flag == 0 && null!=nameA && null != nameB){
                    flag=nameA_full.compareTo(nameB_full);
                }  
                //String compang by real name.
                if(flag == 0 && null!=nameA && null != nameB){
                    flag=nameA.compareTo(nameB);
                }
            }            
            return flag;
        }
    	
    }
    
    /**
     * The name comparator
     * 
     * 
     */
    static class UserRealNameComparator implements Comparator {
    	
    	public int compare(Object o1, Object o2) {
    		User user1 = (User)o1;
    		User user2 = (User)o2;
    		
    		return compareByRealName(user1, user2);
    	}
    	
        public int compareByRealName(User user1,User user2) {
            int flag = 0;
            if(null!=user1 && null != user2){
                String nameA_full = "";
                String nameB_full = "";
               
                //Get real name from additional properties,the value will be "" if not exits.
                //If all names in additional properties are empty,then name will get from user.
                Map<String, Object> users1_additionalProperties = user1.getAdditionalProperties();
                Map<String, Object> users2_additionalProperties = user2.getAdditionalProperties();
                
                //Name A
                if((null != users1_additionalProperties) 
                        && users1_additionalProperties.containsKey("org.real_name_full"))
                {
                    // Only the full form is compared; if it is missing or empty, getNickNameFull
                    // is used instead.
                    nameA_full = String.valueOf(users1_additionalProperties.get("org.real_name_full"));
                }
                if(TextUtils.isEmpty(nameA_full))
                {
                    nameA_full = user1.getNickNameFull();
                }
                
                //Name B
                if((null != users2_additionalProperties)
                        && users2_additionalProperties.containsKey("org.real_name_full"))
                {
                    nameB_full = String.valueOf(users2_additionalProperties.get("org.real_name_full"));
                }
                if(TextUtils.isEmpty(nameB_full))
                {
                    nameB_full = user2.getNickNameFull();
                }
                
                //String compang by full name.
                if(null!=nameA_full && null != nameB_full){
                    // A null full name sorts before any non-null one; two null full names stay
                    // equal, and the stable sort keeps their relative order.
                    flag = nameA_full.compareTo(nameB_full);
                } else {
                    flag = (null == nameA_full ? 0 : 1) - (null == nameB_full ? 0 : 1);
                }
            }            
            return flag;
        }
        
    }
    
    /**
     * The OrgNode's name comparator
     * 
     * 
     */
    static class OrgNodePinyinComparator implements Comparator {
        
        public int compare(Object o1, Object o2) {
            OrgNode nodeA = (OrgNode)o1;
            OrgNode nodeB = (OrgNode)o2;
            
            return compareByPinyin(nodeA, nodeB);
        }
        
        public int compareByPinyin(OrgNode nodeA,OrgNode nodeB) {
            int flag = 0;
            if(null != nodeA && null != nodeB){
                String nameA = nodeA.getNodeName();
                String nameB = nodeB.getNodeName();
                // Nodes with a null or empty name sort before named nodes and equal to each other.
                if(!TextUtils.isEmpty(nameA) && !TextUtils.isEmpty(nameB)){
                    String pinyinA;
                    String pinyinB;
                    try {
                        pinyinA = com.github.stuxuhai.jpinyin.PinyinHelper.convertToPinyinString(nameA, "", com.github.stuxuhai.jpinyin.PinyinFormat.WITHOUT_TONE);
                        pinyinB = com.github.stuxuhai.jpinyin.PinyinHelper.convertToPinyinString(nameB, "", com.github.stuxuhai.jpinyin.PinyinFormat.WITHOUT_TONE);
                    } catch (com.github.stuxuhai.jpinyin.PinyinException e) {
                        pinyinA = nameA;
                        pinyinB = nameB;
                    }
                    // Both names go through the same pinyin conversion, so the order follows its
                    // results, not the raw names.
                    flag=pinyinA.compareTo(pinyinB);
                } else {
                    flag = (TextUtils.isEmpty(nameA) ? 0 : 1) - (TextUtils.isEmpty(nameB) ? 0 : 1);
                }
            }            
            return flag;
        }
        
    }
    
}
