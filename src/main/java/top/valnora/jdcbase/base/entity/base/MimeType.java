/*
 * Lookup table pairing a MIME content type with a file suffix, one pair per row, with id and
 * soft-delete flag inherited from BaseEntity.
 */
package top.valnora.jdcbase.base.entity.base;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import org.nutz.dao.entity.annotation.ColDefine;
import org.nutz.dao.entity.annotation.ColType;
import org.nutz.dao.entity.annotation.Column;
import org.nutz.dao.entity.annotation.Comment;
import org.nutz.dao.entity.annotation.Table;

import top.valnora.entity.BaseEntity;

/**
 * <p>   文件类型：content-type 与文件后缀对照</p>
 */
@Table("mime_type")
@ApiModel(value = "文件类型")
@Comment("content-type与后缀对照表")
public class MimeType extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Width 255 matches FileInfo.contentType.
     */
    @Column("content_type")
    @ColDefine(type = ColType.VARCHAR, width = 255)
    @Comment("content-type")
    @ApiModelProperty("content-type")
    private String contentType;

    /**
     * Funs.getFileSuffix lowercases its result, so lookups against its output match only rows
     * whose suffix is stored in lowercase.
     */
    @Column("suffix")
    @ColDefine(type = ColType.VARCHAR, width = 50)
    @Comment("文件后缀（含点）")
    @ApiModelProperty("文件后缀（含点）")
    private String suffix;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
