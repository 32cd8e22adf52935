/*
 * Fills ${key} placeholders in a template read from a Reader. parse splits the text into values,
 * keeping literal runs as StringBuilders and each placeholder as a null slot, and records in pps
 * where each key's slots are. setBy then writes a value into those slots and joins the list. parse
 * must run first, since it creates the maps and the list that setBy reads.
 */
package com.brabelor.radiance.util;

import java.io.IOException;
import java.io.Reader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;

public class CharSegment{
    /**
     * ps在index的数组表
     */
    private Map<String,List<Integer>> pps;
    /**
     * ps的值表
     */
    private List<Object> values;

    /**
     * For each key, the positions of its placeholders among all placeholders, counted from 0; for
     * example [0,1] for x in a${x}b${x}.
     */
    private Map<String,List<Integer>> ppIndexes;

    /**
     * 使用对象设置值
     */
    public String setBy(Object obj){
        Iterator<String> it  = keys().iterator();
        Class<?> klass = obj.getClass();
        StringBuilder sb = new StringBuilder();
        if(obj instanceof Map){
            Map<?,?> map = (Map<?,?>)obj;
            for(;it.hasNext();){
                String key = it.next();
                try{
                    internalSetValue(key,map.get(key));
                }catch(Exception e){
                    internalSetValue(key,"");
                }
            }
        }else if(Mirror.isStringLike(klass)||Mirror.isPrimitiveNumber(klass)||Mirror.isboolean(klass)){
            this.setAll(obj);
        }else{
            // Otherwise each key is read as a bean property through BeanUtils; a key the bean
            // cannot supply gets an empty string instead of aborting the fill.
            for(;it.hasNext();){
                String key = it.next();
                try{
                	internalSetValue(key,BeanUtils.getProperty(obj,key));
                }catch(Exception e){
                    internalSetValue(key,"");
                }
            }
        }
        // Joins literals and filled slots in text order; for example a${x}b${x} with x=1 gives
        // a1b1.
        for(Object value:values){
        	sb.append(value);
        }
        return sb.toString();
    }
    
    private void setAll(Object obj){
        for(Iterator<String> it = this.keys().iterator();it.hasNext();){
            this.internalSetValue(it.next(),obj);
        }
    }

    private Set<String> keys(){
        return pps.keySet();
    }

    /**
     * 设置某个ps上的值
     */
    private void internalSetValue(String key,Object v){
        List<Integer> indexes = this.pps.get(key);
        if(indexes!=null){
            for(Iterator<Integer> it = indexes.iterator();it.hasNext();){
                //设置value数组中指定位置的值为v
                this.values.set(it.next(),v);
            }
        }
    }

    /**
     * 解析sql
     */
    public void parse(Reader ins) throws SQLException{
    	pps = new HashMap<String,List<Integer>>();
    	values = new ArrayList<Object>();
    	ppIndexes = new HashMap<String,List<Integer>>();

        int tmp = 0;
        StringBuilder sb;
        sb = new StringBuilder();
        boolean isInPP = false;
        boolean lastIsString = false;
        int ppCount = 0;
        try{
            while((tmp = ins.read()) != -1){
                // At a closing brace, sb holds the key, a null slot is appended and its index
                // recorded; a${x}b${x} ends as values [a, null, b, null] with pps {x=[1,3]}.
                if(isInPP && tmp=='}'){
                    String key = sb.toString();
                    values.add(null);
                    lastIsString = false;
                    List<Integer> indx = pps.get(key);
                    List<Integer> ppIndx = ppIndexes.get(key);
                    if(indx==null){
                        indx=new ArrayList<Integer>();
                        pps.put(key,indx);
                        ppIndx=new ArrayList<Integer>();
                        ppIndexes.put(key,ppIndx);
                    }

                    indx.add(values.size()-1);

                    ppIndx.add(ppCount++);

                    isInPP = false;
                    sb = new StringBuilder();
                }else if(tmp=='$'){
                	// $$ yields one $, a trailing $ stays, and $ before any other char keeps both
                	// chars; only ${ opens a placeholder, after flushing the pending literal.
                	int cc = ins.read();
	                switch(cc){
	                	case -1:	//结尾的单个$原样保留
	                    case '$':
	                        sb.append((char)tmp);
	                        break;
	                    case '{':
	                    	if(sb.length()>0){
	                    		values.add(sb);
		                        sb = new StringBuilder();
	                            lastIsString = true;
	                    	}
	                        isInPP = true;
	                        break;
	                    default:
	                        sb.append((char)tmp).append((char)cc);
	                        break;
	                }
                }else{
                    sb.append((char)tmp);
                }
            }
            // An unclosed ${ comes back as text: it is appended to the preceding literal when the
            // last segment is one, else added as its own segment, so a${x stays the single segment
            // a${x.
            if(sb.length() > 0 || isInPP){
                //sb 的值不一定会 ${ 开头，因为可能转义了${ 为 $${
                if(isInPP){
                    sb.insert(0, "${");        //ps 为${ 开头而不是sb
                    if((pps.size()==0&&values.size()>0)||lastIsString){
                        //未闭合的 ${ 拼接到最后一个字符串段上
                        ((StringBuilder)values.get(values.size()-1)).append(sb);
                    }else{
                        values.add(sb);
                    }
                }else{
                    values.add(sb);
                }
            }
        } catch (IOException e) {
            throw new SQLException(e.getMessage());
        }
    }
}
