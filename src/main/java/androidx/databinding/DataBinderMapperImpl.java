package androidx.databinding;

/**
 * Generated part of the program (data binding): the mapper DataBindingUtil loads. It merges the
 * app's mapper, which brings in the base adapters' mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    /**
     * Package-private, so only code in androidx.databinding can create it.
     */
    DataBinderMapperImpl() {
        addMapper(new com.galledex.manager.DataBinderMapperImpl());
    }
}
