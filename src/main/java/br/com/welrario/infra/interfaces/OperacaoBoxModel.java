/*
 * Generic list-backed model contract: load a whole list, add one bean, remove, clear and read the
 * list.
 */
package br.com.welrario.infra.interfaces;

import java.util.List;

public interface OperacaoBoxModel<T> {
    public void addList(List<T> lista);
    
    public void add(T bean);
    
    public void remove();
    
    public void clear();
    
    public List<T> getLista();
}
